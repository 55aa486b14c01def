/*
 * Supplies an executor for blocking work. Each get call creates a new cached thread pool with a
 * J90 labelled "Firebase Blocking", then wraps that pool in sk0 together with the value from
 * ExecutorsRegistrar.d.
 */
package unnamed;

import com.google.firebase.concurrent.ExecutorsRegistrar;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public final class BlockingExecutorProvider implements SH2 {
    @Override
    public final Object get() {
        CE1<ScheduledExecutorService> lazyExecutor = ExecutorsRegistrar.a;
        ExecutorService newCachedThreadPool = Executors.newCachedThreadPool(new J90("Firebase Blocking", 11, null));
        return new sk0(newCachedThreadPool, ExecutorsRegistrar.d.get());
    }
}
