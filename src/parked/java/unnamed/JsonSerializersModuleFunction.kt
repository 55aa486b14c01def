/*
 * A single function object whose behavior depends on kind. Kind 0 wraps its argument in a
 * Resource.Success marked IN_CACHE. Any other kind configures a ConfigState and gives it a freshly
 * built serializer module. Each subclass serializer is indexed under one base class both by class
 * and by serial name, conflicting entries throw, and the default deserializer provider is
 * registered last.
 */
package unnamed

class JsonSerializersModuleFunction(@JvmField val kind: Int) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? = when (kind) {
        0 -> Resource.Success(Resource.Success.Status.IN_CACHE, arg)
        else -> {
            // Any kind other than 0 needs a ConfigState argument; any other argument type throws
            // ClassCastException.
            val builder = arg as ConfigState
            builder.paused = true
            builder.cached = true
            builder.subtitle = "status"
            val moduleBuilder = ModuleBuilder()
            val baseClass = Reflections.factory.classOf(SerializedBase::class.java)
            // No concrete subclasses are listed; only the default deserializer is registered below.
            val subclasses = ArrayList<Pair<ClassReference, Serializer>>()
            val defaultDeserializer = DefaultDeserializerProvider(0)
            for ((concreteClass, serializer) in subclasses) {
                val serialName = serializer.descriptor().serialName()
                val byClass = moduleBuilder.polymorphicSerializers.getOrPut(baseClass) { HashMap() }
                val previous = byClass[concreteClass]
                val byName = moduleBuilder.polymorphicSerializersByName.getOrPut(baseClass) { HashMap() }
                // The same class may be registered again only with an equal serializer; its old
                // serial name is dropped so the name index can be rewritten.
                if (previous != null) {
                    if (previous != serializer) {
                        throw SerializationFailure(
                            "Serializer for $concreteClass already registered in the scope of $baseClass"
                        )
                    }
                    byName.remove(previous.descriptor().serialName())
                }
                val clash = byName[serialName]
                // Each serial name maps to one serializer per base class; the existing holder is
                // looked up only to name it in the error message.
                if (clash != null) {
                    val entry = moduleBuilder.polymorphicSerializers[baseClass]!!
                        .asSequence()
                        .find { it.value === clash }
                    throw IllegalArgumentException(
                        "Multiple polymorphic serializers for base class '$baseClass' have the same serial name '$serialName': '$concreteClass' and '$entry'"
                    )
                }
                byClass[concreteClass] = serializer
                byName[serialName] = serializer
            }
            val defaultDeserializers = moduleBuilder.polymorphicDefaultDeserializers
            val registered = defaultDeserializers[baseClass]
            // Registering the same provider again is accepted; a different provider for this base
            // class throws.
            if (registered != null && registered != defaultDeserializer) {
                throw IllegalArgumentException(
                    "Default deserializers provider for $baseClass is already registered: $registered"
                )
            }
            defaultDeserializers[baseClass] = defaultDeserializer
            builder.pendingUpdate = SerializerModule(
                moduleBuilder.serializers,
                moduleBuilder.polymorphicSerializers,
                moduleBuilder.defaultSerializers,
                moduleBuilder.polymorphicSerializersByName,
                moduleBuilder.polymorphicDefaultDeserializers,
                false
            )
            Unit
        }
    }
}
