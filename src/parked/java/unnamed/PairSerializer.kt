/*
 * Serializes a Pair through the key/value base class: the descriptor is named kotlin.Pair, key and
 * value come from first and second, and toResult rebuilds the Pair.
 */
package unnamed

class PairSerializer<K, V>(keySerializer: KSerializer<K>, valueSerializer: KSerializer<V>) : KeyValueSerializer<K, V>(keySerializer, valueSerializer) {
    private val descriptor: SerialDescriptor = DescriptorFactory.buildSerialDescriptor(
        "kotlin.Pair", arrayOf(), PairDescriptorBuilder(keySerializer, valueSerializer))

    override fun getDescriptor(): SerialDescriptor {
        return this.descriptor
    }

    /**
     * The cast throws ClassCastException when obj is not a Pair; getValue behaves the same.
     */
    override fun getKey(obj: Any?): Any? {
        return (obj as Pair<*, *>).first
    }

    override fun getValue(obj: Any?): Any? {
        return (obj as Pair<*, *>).second
    }

    override fun toResult(obj: Any?, obj1: Any?): Any {
        return obj to obj1
    }
}
