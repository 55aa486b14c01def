/*
 * Collects string entries in a mutable map and hands out one unmodifiable copy of them.
 */
package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class UnmodifiableMapCache {
    public final HashMap entries;
    public Map<String, String> cache;

    public UnmodifiableMapCache() {
        entries = new HashMap();
    }

    /**
     * Changes made to entries after the first call do not show up in the returned map.
     */
    public final Map<String, String> snapshot() {
        synchronized (this) {
            // Built once on first access.
            if (cache == null) {
                cache = Collections.unmodifiableMap(new HashMap(entries));
            }
            return cache;
        }
    }
}
