package unnamed;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

/**
 * Helper function to notify listeners.
 */
public final class ListenerNotifier implements Observer2 {
    public final ListenerDispatcher dispatcher;

    public ListenerNotifier(ListenerDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public final void onEvent(final Object obj) {
        /**
         * Copy the listeners over to a new map and notify them of the event
         */
        final ListenerDispatcher dispatcher = this.dispatcher;
        final ListenerDispatcher.Event event = (ListenerDispatcher.Event) obj;
        HashMap map;
        // Copied under the map's lock, so listeners can be added or removed while an event is
        // delivered.
        synchronized (dispatcher.listeners) {
            map = new HashMap<>(dispatcher.listeners);
        }
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            final Executor executor = (Executor) entry.getValue();
            // Each listener is notified on its own executor. The order across listeners is not
            // fixed, since HashMap order is unspecified.
            executor.execute(new ListenerEventTask(entry, event));
        }
    }
}
