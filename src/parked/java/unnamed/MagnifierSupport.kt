/*
 * Reports magnifier support by API level and holds the accessibility key for the magnifier's
 * position in root.
 */
package unnamed

import android.os.Build

internal object MagnifierSupport {
    fun isMagnifierSupported(): Boolean {
        // The magnifier is available from API 28
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
    }

    val magnifierPositionInRootKey = AccessibilityKey<() -> PackedVector>("MagnifierPositionInRoot")
}
