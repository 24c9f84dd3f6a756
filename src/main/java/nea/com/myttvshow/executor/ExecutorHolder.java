/*
 * Lazily builds one shared LazyExecutor with five core and five maximum threads, using
 * double-checked locking.
 */
package nea.com.myttvshow.executor;

public class ExecutorHolder {
	static volatile LazyExecutor instance;

	public static LazyExecutor getInstance() {
		if (instance == null) {
			synchronized (ExecutorHolder.class) {
				if (instance == null) {
					instance = new LazyExecutor(5, 5);
				}
			}
		}
		return instance;
	}
}
