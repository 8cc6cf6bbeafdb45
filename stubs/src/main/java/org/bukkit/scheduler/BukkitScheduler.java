// Stand-in for the Bukkit API, which no registry here serves.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
	private record Task(long due, Runnable work) {
	}

	private final List<Task> tasks = new ArrayList<>();
	private long tick;
	private int lastId;

	// Runs the task once the server has advanced delay ticks; returns the task's id.
	public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
		tasks.add(new Task(tick + delay, task));
		return ++lastId;
	}

	// Advances the server by that many ticks and runs, in order, the tasks that fall due.
	public void advance(long ticks) {
		tick += ticks;
		List<Task> due = tasks.stream().filter(t -> t.due() <= tick).sorted(Comparator.comparingLong(Task::due)).toList();
		tasks.removeAll(due);
		due.forEach(t -> t.work().run());
	}
}
