/*
 * A write-side serialization contract covering each primitive, strings, null markers, objects,
 * structures and collections. The encodeNullableSerializableValue default shows the required call
 * order for nullable values.
 */
package unnamed

interface Encoder {

    val serializersModule: ZD2

    fun encodeBoolean(value: Boolean)

    fun encodeInt(value: Int)

    fun encodeLong(value: Long)

    fun encodeShort(value: Short)

    fun encodeByte(value: Byte)

    fun encodeFloat(value: Float)

    fun encodeDouble(value: Double)

    fun encodeChar(value: Char)

    fun encodeString(value: String)

    fun encodeNull()

    fun encodeNotNullMark()

    fun <T> encodeObject(serializer: OD2<in T>, value: T)

    fun beginStructure(descriptor: AD2): D30

    fun encode(descriptor: AD2, index: Int)

    fun encode(descriptor: AD2): Encoder

    fun beginCollection(descriptor: AD2, collectionSize: Int): D30

    /**
     * A null value gets only encodeNull. A non-null value gets encodeNotNullMark first and then
     * its content, so the two cases are always written differently.
     */
    fun <T> encodeNullableSerializableValue(serializer: OD2<in T>, value: T) {
        // A nullable descriptor encodes null values itself
        if (serializer.b().b()) {
            encodeObject(serializer, value)
            return
        }
        if (value == null) {
            encodeNull()
            return
        }
        encodeNotNullMark()
        encodeObject(serializer, value)
    }
}
