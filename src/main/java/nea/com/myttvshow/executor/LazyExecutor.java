/*
 * Runs Runnables on a thread pool that is created on first use and built again whenever the
 * previous pool has been shut down or terminated.
 */
package nea.com.myttvshow.executor;

import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class LazyExecutor {

	volatile ThreadPoolExecutor executor;
	private int corePoolSize;
	private int maxPoolSize;

	public LazyExecutor(int corePoolSize, int maxPoolSize) {
		this.corePoolSize = corePoolSize;
		this.maxPoolSize = maxPoolSize;
	}

	private void ensureExecutor() {
		if (executor == null || executor.isShutdown() || executor.isTerminated()) {
			synchronized (LazyExecutor.class) {
				if (executor == null || executor.isShutdown() || executor.isTerminated()) {
					// The deque is unbounded, so the pool never grows past corePoolSize, and
					// DiscardPolicy silently drops any task the pool rejects.
					executor = new ThreadPoolExecutor(corePoolSize, maxPoolSize, 3000, TimeUnit.MILLISECONDS,
							new LinkedBlockingDeque<>(), Executors.defaultThreadFactory(),
							new ThreadPoolExecutor.DiscardPolicy());
				}
			}
		}
	}

	public void execute(Runnable command) {
		ensureExecutor();
		executor.execute(command);
	}
}
