package unnamed

import android.os.Build

/**
 * Common booleans on API Levels useful in checks
 */
object SdkVersionFlags {
    /**
     * Evaluated once at object initialization; true on Android 14 and above.
     */
    val isAtLeastApi34 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE
}
