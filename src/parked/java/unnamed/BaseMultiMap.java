/*
 * Multimap base whose two constructors both pass 0 to the superclass, whatever expectedKeys is.
 */
package unnamed;

public abstract class BaseMultiMap<K, V> extends com.google.common.collect.d<K, V> {

    public BaseMultiMap() {
        super(0);
    }

    public BaseMultiMap(int expectedKeys) {
        super(0);
    }
}
