// Stand-in for the Bukkit server API.
package org.bukkit.scheduler;

import java.util.*;
import java.util.concurrent.*;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;
import java.util.logging.*;
import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
	private final Logger logger;
	private final AtomicInteger ids = new AtomicInteger();
	private final Queue<Task> queued = new ConcurrentLinkedQueue<>();
	private final List<Task> tasks = new CopyOnWriteArrayList<>();
	private long currentTick;

	public BukkitScheduler(Logger logger) { this.logger = logger; }
	public int scheduleSyncDelayedTask(Plugin plugin, Runnable task) { return schedule(plugin, task, 1, 0); }
	public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delayTicks) { return schedule(plugin, task, delayTicks, 0); }
	public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) { return schedule(plugin, task, delay, Math.max(1, period)); }
	/**
	 * Returns the task id here, where Bukkit's runTask returns a BukkitTask.
	 */
	public int runTask(Plugin plugin, Runnable task) { return schedule(plugin, task, 1, 0); }
	public void cancelTasks(Plugin plugin) { cancel(t -> t.plugin == plugin); }

	/**
	 * Runs tasks only when called; Bukkit's scheduler runs from the server's tick loop.
	 */
	public void tick() {
		for (Task t; (t = queued.poll()) != null;) {
			t.due += currentTick;
			tasks.add(t);
		}
		currentTick++;
		for (Task t : tasks) {
			if (t.cancelled || t.due > currentTick) continue;
			try {
				t.runnable.run();
			} catch (Throwable e) {
				logger.log(Level.WARNING, "Task #" + t.id + " of " + t.plugin.getName() + " threw an exception", e);
			}
			if (t.period > 0) t.due += t.period;
			else t.cancelled = true;
		}
		tasks.removeIf(t -> t.cancelled);
	}

	/**
	 * Accepts tasks from disabled plug-ins, which Bukkit refuses with
	 * IllegalPluginAccessException.
	 */
	private int schedule(Plugin plugin, Runnable runnable, long delay, long period) {
		Task task = new Task(plugin, runnable, Math.max(1, delay), period);
		queued.add(task);
		return task.id;
	}

	private void cancel(Predicate<Task> match) {
		for (Task t : queued) if (match.test(t)) t.cancelled = true;
		for (Task t : tasks) if (match.test(t)) t.cancelled = true;
	}

	private final class Task {
		final int id = ids.incrementAndGet();
		final Plugin plugin;
		final Runnable runnable;
		final long period;
		long due;
		volatile boolean cancelled;

		Task(Plugin plugin, Runnable runnable, long delay, long period) {
			this.plugin = plugin;
			this.runnable = runnable;
			due = delay;
			this.period = period;
		}
	}
}
