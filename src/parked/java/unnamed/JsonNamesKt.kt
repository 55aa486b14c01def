/*
 * Looks up an element name's index in a serial descriptor for a given Json instance. If the
 * descriptor doesn't declare the name and alternative names are enabled, it falls back to a
 * name-to-index map built by NameIndexMapFactory. That map is kept in the Json schema cache under
 * namesCacheKey, so it is built once per descriptor and then reused. getJsonNameIndexOrThrow wraps
 * the lookup and turns a miss into a SerializationException.
 */
package unnamed

import java.util.concurrent.ConcurrentHashMap

import kotlinx.serialization.SerializationException

@JvmField
public val namesCacheKey: DescriptorSchemaCache.Key<Map<String, Int>> = DescriptorSchemaCache.Key()

@Suppress("UNCHECKED_CAST")
public fun SerialDescriptor.getJsonNameIndex(json: Json, name: String): Int {
    val configuration = json.configuration
    json.validateDescriptorKind(this)
    val index = this.getElementIndex(name)
    // -3: the name is not a declared element name
    if (((index != -3) || !json.configuration.useAlternativeNames)) {
        return index
    }

    val key = namesCacheKey
    val factory = NameIndexMapFactory(json, this)
    val cache = json.schemaCache
    // On a cache miss the map is built, then stored under namesCacheKey in a per-descriptor
    // ConcurrentHashMap inside the cache's map, which is created here if it is absent.
    var names: Any? = cache.get(this, key)
    if ((null == names)) {
        names = factory.invoke()
        val map = cache.map as MutableMap<Any, Any>
        var descriptorMap: Any? = map.get(this)
        if ((null == descriptorMap)) {
            descriptorMap = ConcurrentHashMap<Any, Any>(2)
            map.put(this, descriptorMap)
        }

        (descriptorMap as MutableMap<Any, Any>).put(key, names)
    }

    // A name found neither among the declared elements nor in the map gives -3, the same result as
    // a plain miss.
    val result = (names as Map<String, Int>).get(name)
    if ((null != result)) {
        return result
    }

    return -3
}

public fun SerialDescriptor.getJsonNameIndexOrThrow(json: Json, name: String, suffix: String): Int {
    val index: Int = this.getJsonNameIndex(json, name)
    if ((index != -3)) {
        return index
    }

    throw SerializationException(("" + this.serialName + " does not contain element with name '" + name + "'" + suffix))
}

public fun Json.validateDescriptorKind(descriptor: SerialDescriptor) {
    if ((descriptor.kind == SerialKind.ENUM)) {
        val configuration = this.configuration
    }

}
