/*
 * A node whose value is looked up by path in a string key-value store and parsed by subclasses.
 * The constructor loads the first value through setValue. refresh can mark the value active and
 * register it with the dependency tracker, and resolve reads the store again using that active
 * flag. Methods that touch the store lock on this, while the atomic flag lets refresh update it
 * without the lock.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class CachedValue<T> extends InvalidatableNode<T> {
    public final KeyValueStore2<String, String> storage;
    /**
     * Starts false and is set true only in refresh; resolve passes it to the store lookup.
     */
    public final AtomicBoolean active = new AtomicBoolean(false);

    public abstract T parse(String value);

    public CachedValue(@NonNull KeyValueStore2<String, String> storage, String path, T defaultValue) {
        super(path, defaultValue);
        this.storage = storage;
        // Runs after storage is assigned, so the first value comes from the store and not from the
        // raw path.
        setValue(path);
    }

    @Override
    public final void setValue(String path) {
        synchronized (this) {
            KeyValueStore2<String, String> storage = this.storage;
            if (storage != null) {
                super.setValue(storage.getValue(path));
            } else {
                super.setValue(path);
            }
        }
    }

    @Override
    public final void refresh(String path) {
        KeyValueStore2<String, String> storage = this.storage;
        // Does nothing without a store or a path. The flag and tracker steps below apply only when
        // the store is a ComplicationDataSource.
        if (storage != null && path != null) {
            List values = storage.getValues(path);
            boolean skipTracking = false;
            if (storage instanceof ComplicationDataSource) {
                if (values != null && values.size() > 0) {
                    // Ordinals 0 and 1 mark the value active; ordinal 8 suppresses dependency tracking.
                    for (int i = 0; i < values.size(); i++) {
                        int ordinal = ((FeatureType) values.get(i)).ordinal();
                        if (ordinal == 0) {
                            this.active.set(true);
                        } else if (ordinal != 1) {
                            if (ordinal == 8) {
                                skipTracking = true;
                            }
                        } else {
                            this.active.set(true);
                        }
                    }
                }
                // Registers only when no entry had ordinal 8 and the store holds the path; hasKey
                // takes the lock itself.
                if (!skipTracking && hasKey(path)) {
                    DependencyTracker.instance.addDependency(this);
                }
            }
        }
    }

    @Override
    public final Object resolve(Object defaultValue, String path) {
        synchronized (this) {
            KeyValueStore2<String, String> storage = this.storage;
            if (storage != null) {
                return parse(storage.getString(path, this.active.get()));
            }
            return defaultValue;
        }
    }

    @Override
    public final boolean hasKey(String path) {
        boolean found;
        synchronized (this) {
            KeyValueStore2<String, String> storage = this.storage;
            found = storage != null && storage.contains(path);
        }
        return found;
    }
}
