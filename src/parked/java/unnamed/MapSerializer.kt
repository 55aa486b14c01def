package unnamed

/**
 * A serializer for a [LinkedHashMap].
 */
public class MapSerializer<K, V>(kSerializer: Tx1<K>, vSerializer: Tx1<V>) :
    PX1<K, V, Map<K, V>, LinkedHashMap<K, V>>(kSerializer, vSerializer) {

    /**
     * f reports twice the entry count, so 3 entries give 6.
     */
    @JvmField
    val descriptor: WL1 =
        WL1("kotlin.collections.LinkedHashMap", kSerializer.b(), vSerializer.b())

    /**
     * b always returns this same descriptor. k copies its input, but l returns the builder itself.
     */
    override fun b(): f63 = descriptor

    /**
     * Creates an empty [LinkedHashMap].
     */
    override fun e(): LinkedHashMap<K, V> = LinkedHashMap()


    /**
     * Returns double the [builder]'s [size].
     */
    override fun f(builder: LinkedHashMap<K, V>): Int = builder.size * 2


    /**
     * Returns an [iterator] for entries in the [collection] [Map].
     */
    override fun g(collection: Map<K, V>): Iterator<Map.Entry<K, V>> =
        collection.entries.iterator()

    /**
     * Returns [size] of the [collection].
     */
    override fun h(collection: Map<K, V>): Int = collection.size

    /**
     * Copies a [collection] into a new [LinkedHashMap].
     */
    override fun k(collection: Map<K, V>): LinkedHashMap<K, V> = LinkedHashMap(collection)

    /**
     * Returns the [builder] as it is.
     */
    override fun l(builder: LinkedHashMap<K, V>): LinkedHashMap<K, V> = builder
}
