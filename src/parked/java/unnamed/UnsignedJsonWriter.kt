/*
 * Writes integers as unsigned numbers by reinterpreting their bit pattern. If unsigned is true,
 * values go through writeString; otherwise they go through writeRaw.
 */
package unnamed

class UnsignedJsonWriter(writer: JsonSerialSupport, val unsigned: Boolean) : JsonWriter2(writer) {

    override fun writeLong(value: Long) {
        if (unsigned) {
            // For example, -1L becomes 18446744073709551615, which is beyond Long range.
            return writeString(value.toULong().toString())
        }
        return writeRaw(value.toULong().toString())
    }

    override fun writeShort(value: Short) {
        if (unsigned) {
            return writeString((value.toInt() and 0xFFFF).toString())
        }
        return writeRaw((value.toInt() and 0xFFFF).toString())
    }
    override fun writeByte(value: Byte) {
        if (unsigned) {
            // The mask keeps the low 8 bits, so byte -1 becomes 255.
            return writeString((value.toInt() and 0xFF).toString())
        }
        return writeRaw((value.toInt() and 0xFF).toString())
    }
    override fun writeInt(value: Int) {
        if (unsigned) {
            return writeString(value.toUInt().toString())
        }
        return writeRaw(value.toUInt().toString())
    }
}
