package unnamed

import android.content.Context
import com.ralvevan.facerrel.lib.api.sync.vee.VEESyncStateFailure
import java.util.Locale
import java.util.Objects

/** Static methods to check values, and the handling of a failed sync. */
object Checks2 {
    /** Throws [IllegalArgumentException] with `message` if `condition` is false. */
    @JvmStatic
    fun checkArgumentWithMessage(message: String?, condition: Boolean) {
        // A null message becomes the text "null" in the exception.
        require(condition) { message.toString() }
    }

    /** Throws [IllegalArgumentException] if `condition` is false. */
    @JvmStatic
    fun checkArgument(condition: Boolean) {
        if (!condition) {
            throw IllegalArgumentException()
        }
    }

    /** Throws [IllegalArgumentException] if `index` is not within the range. */
    @JvmStatic
    fun checkIndexInRange(index: Int, start: Int, name: String?, end: Int) {
        // Both ends of the range are inclusive. The low check runs first, so "too low" is reported
        // before "too high" is ever tested.
        require(index >= start) {
            String.format(
                Locale.US,
                "%s is out of range of [%d, %d] (too low)",
                name,
                start,
                end
            )
        }
        require(index <= end) {
            String.format(
                Locale.US,
                "%s is out of range of [%d, %d] (too high)",
                name,
                start,
                end
            )
        }
    }

    /** Throws [NullPointerException] with according `message` if `value` is null. */
    @JvmStatic
    fun checkNotNull(value: Any?, message: String?) {
        if (value == null) {
            // A null message becomes the text "null" here, unlike checkState, which passes null
            // through.
            throw NullPointerException(message.toString())
        }
    }

    /** Throws [IllegalStateException] with `message` if `expression` is false. */
    @JvmStatic
    fun checkState(message: String?, expression: Boolean) {
        if (!expression) {
            throw IllegalStateException(message)
        }
    }

    /** Reports [error] to the sync's state listener, then disposes [strategyContext]. */
    fun handleError(strategyContext: StrategyContext, error: SyncError, response: SyncResponse?) {
        val syncContext = strategyContext as? SyncStrategyContext
        if (syncContext != null) {
            val contextRef = syncContext.contextRef
            if (contextRef != null) {
                val context = contextRef.get() as Context?
            }
        }
        // Falls back to "Unknown" when the context is not a SyncStrategyContext or the reference
        // holds nothing.
        val syncId = syncContext?.syncIdRef?.get() ?: "Unknown"
        val stateListener = syncContext?.stateListener
        Checks2::class.java.simpleName
        Objects.toString(response)
        val status = "Received error, code [$error]; stopping sync."
        LogUtils.log(6, SyncStatusLogger::class.java.simpleName, status, null)
        // With no listener, the failure is only logged. Dispose still runs for any kind of
        // strategyContext.
        stateListener?.onStateChanged(VEESyncStateFailure(syncId, error))
        strategyContext.dispose()
    }
}
