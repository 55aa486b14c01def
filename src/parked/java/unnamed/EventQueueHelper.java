/*
 * Takes an item from the listener's pool, sets its six fields from the arguments, and appends it
 * to the listener's item list.
 */
package unnamed;

public final class EventQueueHelper {
    public static void addItem(Listener listener, int index, int state, int value, int enabled, int timestamp, long extra) {
        Listener.Item item = (Listener.Item) listener.pool.acquire();
        item.index = index;
        item.state = state;
        item.value = value;
        item.enabled = enabled;
        item.timestamp = timestamp;
        item.extra = extra;
        listener.items.add(item);
    }
}
