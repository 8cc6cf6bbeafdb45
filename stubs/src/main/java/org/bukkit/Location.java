// Stand-in for the Bukkit API, which no registry here serves.
package org.bukkit;

import org.bukkit.util.Vector;

public class Location {
	private final World world;
	private final double x;
	private final double y;
	private final double z;
	private final Vector facing;

	public Location(World world, double x, double y, double z, Vector facing) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
		this.facing = facing;
	}

	public World getWorld() {
		return world;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	public double getZ() {
		return z;
	}

	// A unit vector along the facing.
	public Vector getDirection() {
		return new Vector(facing.getX(), facing.getY(), facing.getZ());
	}

	@Override
	public String toString() {
		return x + ", " + y + ", " + z;
	}
}
