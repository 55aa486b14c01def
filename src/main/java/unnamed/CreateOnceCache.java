package unnamed;

import androidx.annotation.NonNull;

import com.google.android.gms.common.annotation.KeepForSdk;

import java.util.HashMap;
import java.util.Map;

/**
 * A cache for objects that are only created once per key
 * @param <K> the key used to access the object
 * @param <V> the object that will only created once
 */
@KeepForSdk
public abstract class CreateOnceCache<K, V> {

    private final Map cache = new HashMap();

    /**
     * To fetch an object
     * @param key of the object to fetch
     * @return value of the object to fetch
     */
    @NonNull
    @KeepForSdk
    public V get(@NonNull K key) {
        V value;
        // create runs while holding the lock, so concurrent gets for one key create only once. A
        // slow create blocks gets for every key.
        synchronized (cache){
            // Uses containsKey rather than a null check, so a stored null is returned without
            // calling create again.
            if(!cache.containsKey(key)) {
                // If create throws, nothing is stored and the next get retries.
                value = create(key);
                cache.put(key, value);
            } else {
                value = (V) cache.get(key);
            }
        }
        return value;
    }

    /**
     * Creates the object if not present
     * @param key of the object to create
     * @return value of the object created
     * @see #get(Object)
     */
    @NonNull
    @KeepForSdk
    public abstract V create(@NonNull K key);
}
