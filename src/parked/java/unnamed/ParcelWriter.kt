package unnamed

import android.os.Parcel

/**
 * Writes values into [parcel].
 */
class ParcelWriter {
    /**
     * Must be assigned before any write, because reading an unset lateinit throws.
     */
    lateinit var parcel: Parcel

    fun writeByte(value: Byte) {
        parcel.writeByte(value)
    }
    fun writeFloat(value: Float) {
        parcel.writeFloat(value)
    }
    /**
 * Writes the given [unsafeValue] to the receiver [Parcel].
 */
    fun writeTextUnit(unsafeValue: Long) {
        // First write the type code of the `unsafeValue`
        val type = TextUnits.typeOf(unsafeValue)
        // Code 0 is written for type 0L, 1 for 4294967296L and 2 for 8589934592L. A reader has to
        // check the code before expecting a float.
        var code = 0
        if (!UnitTypes.same(type, 0L)) {
            if (UnitTypes.same(type, 4294967296L)) {
                code = 1
            } else if (UnitTypes.same(type, 8589934592L)) {
                code = 2
            }
        }
        writeByte(code.toByte())

        // Then write the `unsafeValue` itself, unless its type code is 0.
        if (!UnitTypes.same(TextUnits.typeOf(unsafeValue), 0L)) {
            val value = TextUnits.valueOf(unsafeValue)
            writeFloat(value)
        }
    }
}
