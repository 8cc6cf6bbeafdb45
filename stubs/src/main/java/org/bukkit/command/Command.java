// Stand-in for the Bukkit API, which no registry here serves.
package org.bukkit.command;

// A command as plugin.yml declares it.
public class Command {
	private final String name;
	private final String usage;

	public Command(String name, String usage) {
		this.name = name;
		this.usage = usage;
	}

	public String getName() {
		return name;
	}

	public String getUsage() {
		return usage;
	}
}
