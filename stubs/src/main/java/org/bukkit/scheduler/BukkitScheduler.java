// Stands in for the Bukkit server API, which no registry here serves: only what the plug-ins call.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {

	private final ExecutorService executor = Executors.newCachedThreadPool();
	private final List<Future<?>> tasks = new ArrayList<Future<?>>();

	public synchronized void runTaskAsynchronously(Plugin plugin, Runnable task) {
		tasks.add(executor.submit(task));
	}

	/** Waits for every task started so far; the console host calls it after each line. */
	public synchronized void finishTasks() throws InterruptedException, ExecutionException {
		for (Future<?> task : tasks) {
			task.get();
		}
		tasks.clear();
	}

	public void shutdown() {
		executor.shutdown();
	}
}
