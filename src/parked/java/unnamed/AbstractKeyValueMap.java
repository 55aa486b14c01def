/*
 * Abstract generic key-value base class extending com.google.common.collect.d; both of its
 * constructors pass 0 to the superclass constructor.
 */
package unnamed;

public abstract class AbstractKeyValueMap<K, V> extends com.google.common.collect.d<K, V> {
    public AbstractKeyValueMap() {
        super(0);
    }

    public AbstractKeyValueMap(int defaultSize) {
        super(0);
    }
}
