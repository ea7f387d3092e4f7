package com.garberia.util;

import com.garberia.util.thread.ThreadPoolManager;

/**
 * Runs a piece of work off the calling thread on the shared pool of ThreadPoolManager, starting
 * the pool first when no screen has started it yet.
 */
public final class TaskRunner {

	private TaskRunner() {
	}

	public static synchronized void execute(Runnable task) {
		if (!ThreadPoolManager.isStarted()) {
			ThreadPoolManager.initialize();
		}
		ThreadPoolManager.execute(task);
	}
}
