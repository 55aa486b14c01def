/*
 * Adapts the shared key-value serializer to Map.Entry: the descriptor presents an entry as a map
 * structure with key and value elements, extractKey and extractValue read an entry by casting, and
 * createEntry builds a new one.
 */
package unnamed

class MapEntrySerializer<K, V>(keySerializer: KSerializer<K>, valueSerializer: KSerializer<V>) :
    KeyValueSerializer<K, V>(keySerializer, valueSerializer) {
    @OptIn(InternalSerializationApi::class)
    override val descriptor: SerialDescriptor = buildSerialDescriptor("kotlin.collections.Map.Entry",
        StructureKind.MAP,
    ) { element("key", keySerializer.descriptor); element("value", valueSerializer.descriptor) }
    override fun Any.extractKey(): K {
        return (this as Map.Entry<K, V>).key
    }

    override fun Any.extractValue(): V {
        return (this as Map.Entry<K, V>).value
    }

    override fun createEntry(key: K, value: V): Any {
        return MapEntry(key, value)
    }

    /**
     * Being a data class, rebuilt entries compare and hash by key and value.
     */
    private data class MapEntry<K, V>(override val key: K, override val value: V) : Map.Entry<K, V>
}
