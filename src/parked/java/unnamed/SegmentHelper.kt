/*
 * Tells the I00.a marker apart from a C33. Both functions compare by identity, and requireSegment
 * throws IllegalStateException on the marker.
 */
package unnamed

import com.google.android.gms.common.annotation.KeepForSdk

@KeepForSdk
object SegmentHelper {
    @JvmStatic
    public fun requireSegment(value: Any?): C33 {
        if (value === I00.a) {
            throw IllegalStateException("Does not contain segment")
        } else {
            // Any other value is cast, so null or a non-C33 value throws.
            return value as C33
        }
    }

    @JvmStatic
    public fun isClosed(value: Any?): Boolean {
        return value === I00.a
    }
}
