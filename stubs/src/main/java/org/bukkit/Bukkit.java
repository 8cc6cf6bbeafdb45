// Stand-in for the Bukkit API, which no registry here serves.
package org.bukkit;

public final class Bukkit {
	private static Server server;

	public static Server getServer() {
		return server;
	}

	// Set by the stand-in server when it starts.
	public static void setServer(Server server) {
		Bukkit.server = server;
	}
}
