/*
 * Decodes a Base64 string into a Parcel once, at construction, and rewinds it; each read method
 * then consumes the next bytes, so reads must follow the order in which the data was written.
 */
package unnamed

import android.os.Parcel
import android.util.Base64
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType

class ParcelBase64Reader(
    data: String,
) {
    val parcel: Parcel = Parcel.obtain()

    init {
        val bytes = Base64.decode(data, Base64.DEFAULT)
        parcel.unmarshall(bytes, 0, bytes.size)
        parcel.setDataPosition(0)
    }

    fun readPackedLong(): Long {
        val value = parcel.readLong()
        // The low six bits act as a tag: below 16 the value is returned as read, otherwise the tag
        // is bumped by one while the upper bits are kept, e.g. 0x114 (tag 20) becomes 0x115.
        val decoded = value and 63L
        return if (decoded < 16L) {
            value
        } else {
            (value and 63L.inv()) or (decoded + 1L)
        }
    }

    fun readColor(): TextUnit {
        // Only types 1 and 2 have a float after them; any other byte consumes just that byte and
        // yields TextUnit.Unspecified.
        val type = when (parcel.readByte().toInt()) {
            1 -> TextUnitType.Sp
            2 -> TextUnitType.Em
            else -> TextUnitType.Unspecified
        }
        return if (type == TextUnitType.Unspecified) {
            TextUnit.Unspecified
        } else {
            TextUnit(parcel.readFloat(), type)
        }
    }
}
