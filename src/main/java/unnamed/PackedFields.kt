/*
 * Packs four 15-bit integers into one Long and reads each of them back by its field index.
 */
package unnamed

object PackedFields {
    private val DEFAULT_BITS: Int = 15

    private val MASK: Int = 0x7FFF

    @JvmField
    val NONE: Int = 0

    /**
     * All four fields are zero, so the only bit set is the sign bit and the value equals
     * Long.MIN_VALUE.
     */
    @JvmField
    val PACKED_DEFAULT: Long =
        PackedFieldsHelper.pack(
            0,
            0,
            0,
            0
        )

    object PackedFieldsHelper {
        @JvmStatic
        fun unpack(field: Int, packed: Long): Int {
            // Field 0 is valueWidth, 1 width, 2 height and 3 length; for example, field 3 shifts
            // right by 45 and the mask drops the sign bits that the arithmetic shift pulls in.
            return (packed shr (field * PackedFields.DEFAULT_BITS)).toInt() and PackedFields.MASK
        }

        // Four 15-bit values packed side by side, with the sign bit always set.
        @JvmStatic
        fun pack(valueWidth: Int, width: Int, height: Int, length: Int): Long {
            return (
                    ((width and PackedFields.MASK).toLong() shl PackedFields.DEFAULT_BITS) or
                            (valueWidth and PackedFields.MASK).toLong() or
                            ((height and PackedFields.MASK).toLong() shl 30) or
                            ((length and PackedFields.MASK).toLong() shl 45) or Long.MIN_VALUE
                    )
        }
    }
}
