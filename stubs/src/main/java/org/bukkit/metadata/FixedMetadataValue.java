// Stand-in for the Bukkit API, which no registry here serves.
package org.bukkit.metadata;

import org.bukkit.plugin.Plugin;

// The value itself is never read back here; only its owner is.
public class FixedMetadataValue {
	private final Plugin owner;

	public FixedMetadataValue(Plugin owner, Object value) {
		this.owner = owner;
	}

	public Plugin getOwningPlugin() {
		return owner;
	}
}
