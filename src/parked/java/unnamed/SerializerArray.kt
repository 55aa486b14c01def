/*
 * A value serializer that can also report an array of other serializers.
 */
package unnamed

interface SerializerArray<T> : ValueSerializer<T> {
    fun getSerializers(): Array<ValueSerializer<*>>
}
