/*
 * Looks up serializers in fixed maps keyed by ItemRecord base classes. Contextual lookups pass the
 * type-argument serializers to the registered provider. Polymorphic lookups try an exact
 * registered match first and then the base's default provider. Each result is cast to the
 * requested type.
 */
package unnamed

internal class SerializersModuleImpl(
    private val class2ContextualFactory: Map<ItemRecord<*>, ContextualProvider>,
    private val polyBase2Serializers: Map<ItemRecord<*>, Map<ItemRecord<*>, Serializer<*>>>,
    private val polyBase2DefaultSerializerProvider: Map<ItemRecord<*>, (value: Any) -> SerializationStrategy<*>?>,
    private val polyBase2NamedSerializers: Map<ItemRecord<*>, Map<String, Serializer<*>>>,
    private val polyBase2DefaultDeserializerProvider: Map<ItemRecord<*>, (className: String?) -> DeserializationStrategy<*>?>,
    private val encodeDefaults: Boolean,
) : RegistryKey() {

    @Suppress("UNCHECKED_CAST")
    override fun <T : Any> getContextualSerializer(
        kClass: ItemRecord<T>,
        typeArgumentsSerializers: List<Serializer<*>>
    ): Serializer<T>? = class2ContextualFactory[kClass]
        ?.getSerializer(typeArgumentsSerializers) as? Serializer<T>

    override fun shouldEncodeDefaults() = encodeDefaults

    @Suppress("UNCHECKED_CAST")
    public override fun <T : Any> getPolymorphicDeserializer(
        baseClass: ItemRecord<in T>,
        serializedClassName: String?
    ): DeserializationStrategy<T>? {
        // A serializer registered under the exact serialized name wins. Otherwise the default
        // provider receives the name, which may be null.
        val namedSerializer = polyBase2NamedSerializers[baseClass]?.get(serializedClassName)
        if (namedSerializer != null) {
            return namedSerializer as DeserializationStrategy<T>
        }
        return polyBase2DefaultDeserializerProvider[baseClass]?.invoke(serializedClassName) as? DeserializationStrategy<T>
    }

    @Suppress("UNCHECKED_CAST")
    public override fun <T : Any> getPolymorphicSerializer(
        baseClass: ItemRecord<in T>,
        value: T
    ): SerializationStrategy<T>? {
        // Returns null when baseClass.contains(value) is false. Otherwise the value's runtime
        // class name selects a registered serializer before the default provider is asked.
        if (baseClass.contains(value)) {
            return (polyBase2Serializers[baseClass]
                ?.get(ReflectionFactory.instance.className(value::class.java))
                ?: polyBase2DefaultSerializerProvider[baseClass]?.invoke(value))
                    as? SerializationStrategy<T>
        }
        return null
    }
}
