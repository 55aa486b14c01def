/*
 * Component factory that ignores the container and returns the scheduled executor held in
 * Firebase's ExecutorsRegistrar, fetched on each call.
 */
package unnamed;

import com.google.firebase.concurrent.ExecutorsRegistrar;

import java.util.concurrent.ScheduledExecutorService;

public final class ScheduledExecutorComponent implements KX {
    @Override
    public final Object a(DependencyContainer container) {
        ScheduledExecutorService scheduledExecutorService = (ScheduledExecutorService) ExecutorsRegistrar.c.get();
        return scheduledExecutorService;
    }
}
