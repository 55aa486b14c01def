/*
 * Declares a sink that writes values by element index. Some slots are addressed through a
 * SerialDescriptor and others through an ArrayTypeName. Serializable and parcelable values are
 * written with a supplied SerializationStrategy. openChild returns an Encoder for an array slot,
 * and contains gives a Boolean for a descriptor and index. Only signatures are declared, with no
 * order of calls enforced here.
 */
package unnamed

interface PrimitiveWriter {
    fun putInt(index: Int, value: Int, descriptor: SerialDescriptor)

    fun putChar(array: ArrayTypeName, index: Int, value: Char)

    fun <T> putSerializable(
        descriptor: SerialDescriptor,
        index: Int,
        serializer: SerializationStrategy<T>,
        value: T
    )

    fun putFloat(descriptor: SerialDescriptor, index: Int, value: Float)

    fun endGroup(descriptor: SerialDescriptor)

    fun contains(descriptor: SerialDescriptor, index: Int): Boolean

    fun putLong(descriptor: SerialDescriptor, index: Int, value: Long)

    fun putBoolean(descriptor: SerialDescriptor, index: Int, value: Boolean)

    fun putByte(array: ArrayTypeName, index: Int, value: Byte)

    fun putShort(array: ArrayTypeName, index: Int, value: Short)

    fun putString(descriptor: SerialDescriptor, index: Int, value: String)

    fun <T> putParcelable(descriptor: SerialDescriptor, index: Int, serializer: SerializationStrategy<T>, value: T)

    fun openChild(array: ArrayTypeName, index: Int): Encoder

    fun putDouble(array: ArrayTypeName, index: Int, value: Double)
}
