package device

import android.os.Build

/** What the watch's system supports. */
object DeviceInfo {
    /** Animated drawables (animation lists) run on every supported release. */
    @JvmStatic
    fun supportsAnimatedDrawables(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP

    /** The build names no maker or product of its own, so only its model tells the watch apart. */
    @JvmStatic
    fun isRestricted(): Boolean = Build.MANUFACTURER.isNullOrBlank() || Build.PRODUCT.isNullOrBlank()
}
