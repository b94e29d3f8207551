// Stand-in for the maker's framework library: runs work on a shared pool of background threads.
package com.jalviren.androidutils.pool;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class ThreadPool {

	private static final ExecutorService executor = Executors.newCachedThreadPool(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable runnable) {
			Thread thread = new Thread(runnable, "ThreadPool");
			thread.setDaemon(true);
			return thread;
		}
	});

	public static void threadPool(Runnable runnable) {
		executor.execute(runnable);
	}
}
