package crash

import android.util.Log

/**
 * Records the app's handled exceptions for its crash reports. No crash-reporting service is
 * reachable here, so each exception goes to the device log.
 */
class CrashLogger private constructor() {

    fun recordException(throwable: Throwable) {
        Log.e(TAG, "Recorded exception", throwable)
    }

    companion object {
        private const val TAG = "CrashLogger"
        private val instance = CrashLogger()

        @JvmStatic
        fun getInstance(): CrashLogger = instance
    }
}
