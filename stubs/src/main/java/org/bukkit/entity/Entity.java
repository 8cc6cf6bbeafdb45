// Stand-in for the Bukkit API, which no registry here serves.
package org.bukkit.entity;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.plugin.Plugin;
import org.bukkit.util.Vector;

public class Entity {
	private final Location location;
	private Vector velocity = new Vector(0, 0, 0);
	// key -> the value each plug-in set under it
	private final Map<String, Map<Plugin, FixedMetadataValue>> metadata = new HashMap<>();

	public Entity(Location location) {
		this.location = location;
	}

	public Location getLocation() {
		return location;
	}

	public World getWorld() {
		return location.getWorld();
	}

	/**
	 * The stored vector itself is returned, so scaling it in place changes this entity's velocity;
	 * a Bukkit server hands out a new Vector.
	 */
	public Vector getVelocity() {
		return velocity;
	}

	public void setVelocity(Vector velocity) {
		this.velocity = velocity;
	}

	public boolean hasMetadata(String key) {
		return metadata.containsKey(key);
	}

	public void setMetadata(String key, FixedMetadataValue value) {
		metadata.computeIfAbsent(key, k -> new HashMap<>()).put(value.getOwningPlugin(), value);
	}

	public void removeMetadata(String key, Plugin owner) {
		Map<Plugin, FixedMetadataValue> values = metadata.get(key);
		if (values != null) {
			values.remove(owner);
			if (values.isEmpty()) {
				metadata.remove(key);
			}
		}
	}
}
