/*
 * Wraps a single serializer for values of type T.
 */
package unnamed

class SerializerHolder<T>(
    val serializer: Serializer<T>,
)
