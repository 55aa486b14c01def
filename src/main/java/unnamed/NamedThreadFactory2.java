/*
 * Creates threads that each run the given runnable and all carry the single name passed to the
 * constructor.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory2 implements ThreadFactory {
	public final String name;

	public NamedThreadFactory2(String name) {
		this.name = name;
	}

	@Override
	public final Thread newThread(Runnable runnable) {
		return new Thread(runnable, name);
	}
}
