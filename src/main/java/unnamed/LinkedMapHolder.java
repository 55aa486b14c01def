package unnamed;

import java.util.LinkedHashMap;

public final class LinkedMapHolder<K, V> {
    public final LinkedHashMap map;

    public LinkedMapHolder() {
        // Capacity for 8 entries at the default load factor.
        int i = (int) ((8.0f / 0.75f) + 1.0f);
        // 8 / 0.75 + 1 = 11.67, cast to 11; the map rounds this up to 16 buckets.
        this.map = new LinkedHashMap(i);
    }
}
