package unnamed

import android.util.Log
import java.util.concurrent.TimeUnit

object RxErrorLogger {

    /**
     * Predefined retry delays, in milliseconds.
     */
    @JvmField
    val RetrySchedule = listOf(
        TimeUnit.MILLISECONDS.toMillis(100),
        TimeUnit.MILLISECONDS.toMillis(1_000),
        TimeUnit.MILLISECONDS.toMillis(2_000),
        TimeUnit.MILLISECONDS.toMillis(5_000),
        TimeUnit.MILLISECONDS.toMillis(10_000),
        TimeUnit.MILLISECONDS.toMillis(15_000),
    )

    /**
     * Logs [t] to Logcat to report that an exception has been triggered during an Rx workflow.
     */
    @JvmStatic
    fun logRxError(t: Throwable) {
        // The log tag is the object's simple class name, "RxErrorLogger".
        Log.e(
            RxErrorLogger.javaClass.simpleName,
            "Encountered an exception while subscribed to Rx.",
            t
        )
    }
}
