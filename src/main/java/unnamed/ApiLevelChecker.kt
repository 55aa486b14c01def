package unnamed

import android.os.Build

object ApiLevelChecker {
    /**
     * Checks if the current device API level is at least the required API level.
     *
     * @param requiredApi The minimum required API level.
     * @return True if the current API level is at least the required level, false otherwise.
     */
    @JvmStatic
    fun isApiLevelAtLeast(requiredApi: Int): Boolean {
        // Equal levels pass, so a device exactly at the required level returns true.
        return Build.VERSION.SDK_INT >= requiredApi
    }
}
