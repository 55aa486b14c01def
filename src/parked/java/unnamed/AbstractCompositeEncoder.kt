/*
 * Each typed element method calls the abstract encodeElement with the descriptor and index first,
 * then the matching primitive encoder. A subclass only has to supply encodeElement and the
 * primitive writers. Nested values go through encodeSerializableValue, which hands this same
 * encoder to the serializer, so a whole object tree is written by one instance. Inline values are
 * not wrapped: encodeInline returns this encoder, so they are written like plain values.
 */
package unnamed

public abstract class AbstractCompositeEncoder : Encoder, CompositeEncoder {

    @Suppress("UNCHECKED_CAST")
    override fun <T : Any> encodeNullableSerializableElement(descriptor: SerialDescriptor, index: Int, serializer: SerializationStrategy<T>, value: T?) {
        // The element marker comes first, so the null case still records which element it belongs
        // to.
        encodeElement(descriptor, index)
        // The serializer runs when its descriptor accepts null or the value is present; the cast
        // only widens its type. With a non-nullable serializer and a null value, only encodeNull
        // is written.
        if (serializer.descriptor.isNullable || value != null)
            encodeSerializableValue(serializer as SerializationStrategy<T?>, value)
        else
            encodeNull()
    }

    override fun encodeFloatElement(descriptor: SerialDescriptor, index: Int, value: Float) {
        encodeElement(descriptor, index)
        encodeFloat(value)
    }

    /**
     * Collections open exactly like any other structure unless a subclass overrides this.
     */
    open fun beginCollection(descriptor: SerialDescriptor): CompositeEncoder {
        return beginStructure(descriptor)
    }

    /**
     * Both tag getters return null here; a subclass that tracks tags overrides them.
     */
    open fun getTag(): String? = null

    open fun getRawTag(): String? = null

    override fun encodeLongElement(descriptor: SerialDescriptor, index: Int, value: Long) {
        encodeElement(descriptor, index)
        encodeLong(value)
    }

    /**
     * Returning this means an inline value's content is written straight into the current output.
     */
    override fun encodeInline(descriptor: SerialDescriptor): Encoder {
        return this
    }

    override fun encodeBooleanElement(descriptor: SerialDescriptor, index: Int, value: Boolean) {
        encodeElement(descriptor, index)
        encodeBoolean(value)
    }

    override fun encodeByteElement(descriptor: StructureDescriptor, index: Int, value: Byte) {
        encodeElement(descriptor, index)
        encodeByte(value)
    }

    override fun encodeShortElement(descriptor: StructureDescriptor, index: Int, value: Short) {
        encodeElement(descriptor, index)
        encodeShort(value)
    }

    override fun encodeStringElement(descriptor: SerialDescriptor, index: Int, value: String) {
        encodeElement(descriptor, index)
        encodeString(value)
    }

    override fun <T> encodeSerializableElement(descriptor: SerialDescriptor, index: Int, serializer: SerializationStrategy<T>, value: T) {
        encodeElement(descriptor, index)
        encodeSerializableValue(serializer, value)
    }

    /**
     * The marker is written with the parent descriptor. The inline value then gets the element's
     * own descriptor, looked up by the same index.
     */
    override fun encodeInlineElement(descriptor: StructureDescriptor, index: Int): Encoder {
        encodeElement(descriptor, index)
        return encodeInline(descriptor.getElementDescriptor(index))
    }

    override fun encodeDoubleElement(descriptor: StructureDescriptor, index: Int, value: Double) {
        encodeElement(descriptor, index)
        encodeDouble(value)
    }

    /**
     * The serializer calls back into this encoder's element and primitive methods, which is how
     * nested structures reach the abstract writers below.
     */
    override fun <T> encodeSerializableValue(serializer: SerializationStrategy<T>, value: T) {
        serializer.serialize(this, value)
    }

    override fun encodeIntElement(index: Int, value: Int, descriptor: SerialDescriptor) {
        encodeElement(descriptor, index)
        encodeInt(value)
    }

    override fun encodeCharElement(descriptor: StructureDescriptor, index: Int, value: Char) {
        encodeElement(descriptor, index)
        encodeChar(value)
    }

    abstract override fun encodeString(value: String)

    /**
     * This hook runs before every element value, so anything a format puts between fields belongs
     * here.
     */
    abstract fun encodeElement(descriptor: SerialDescriptor, index: Int)

    abstract override fun encodeDouble(value: Double)

    abstract override fun encodeByte(value: Byte)

    abstract override fun encodeLong(value: Long)

    abstract override fun encodeShort(value: Short)

    abstract override fun encodeBoolean(value: Boolean)

    abstract override fun encodeFloat(value: Float)

    abstract override fun encodeChar(value: Char)

    abstract override fun encodeInt(value: Int)
}
