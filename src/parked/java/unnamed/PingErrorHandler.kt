/*
 * Callback chosen by kind: 0 maps an AppError to a PingOutcome value, and any other kind logs the
 * throwable as a warning and returns Unit.
 */
package unnamed

import android.util.Log

class PingErrorHandler(val kind: Int) : (Any?) -> Any? {
    override fun invoke(input: Any?): Any? {
        return when (kind) {
            0 -> {
                val error = input as AppError
                // Only Alternate yields the Alternate value, and every other error falls back to
                // Standard.
                when (error) {
                    is FailureType.Standard -> PingOutcome.Standard.value
                    is FailureType.Alternate -> PingOutcome.Alternate.value
                    else -> PingOutcome.Standard.value
                }
            }
            else -> {
                val throwable = input as Throwable?
                Log.w(
                    PingTask::class.java.simpleName,
                    "Failed to start an Android Ping due to Exception; aborting.",
                    throwable
                )
                Unit
            }
        }
    }
}
