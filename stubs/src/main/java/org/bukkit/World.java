// Stand-in for the Bukkit API, which no registry here serves.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

public class World {
	private final List<Location> strikes = new ArrayList<>();

	public void strikeLightning(Location location) {
		strikes.add(location);
	}

	// Every strike so far, for the stand-in server to show.
	public List<Location> getStrikes() {
		return strikes;
	}
}
