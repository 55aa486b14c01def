package unnamed;

import java.util.HashMap;

/**
 * The {@link CallbackBarrier} of each list query (a search, an author's faces, a collection's faces),
 * one per key: the fetch behind a list resets its barrier when it starts and reaches it when done,
 * and the list fragments listen to it.
 */
public final class BarrierRegistry {

    private static final HashMap<String, CallbackBarrier> barriers = new HashMap<>();

    private BarrierRegistry() {
    }

    public static CallbackBarrier forQuery(String query) {
        return get("query:" + query);
    }

    public static CallbackBarrier forAuthor(String authorId) {
        return get("author:" + authorId);
    }

    public static CallbackBarrier forCollection(String collectionId) {
        return get("collection:" + collectionId);
    }

    private static synchronized CallbackBarrier get(String key) {
        CallbackBarrier barrier = barriers.get(key);
        if (barrier == null) {
            barrier = new CallbackBarrier(key);
            barriers.put(key, barrier);
        }
        return barrier;
    }
}
