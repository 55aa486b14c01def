/*
 * One Runnable class serves eight actions: type values 0 to 6 each have a branch, and every other
 * value shares the last one. target and argument are cast to whatever that branch expects. A pair
 * that does not match its type therefore fails with a ClassCastException when run, not when
 * constructed.
 */
package unnamed

import android.util.Log
import androidx.media3.common.VideoFrameProcessingException
import androidx.media3.common.util.GlUtil
import java.util.Objects

// Runs one of several deferred actions, chosen by type.
class TaskRunnable3(
    val type: Int,
    val target: Any?,
    val argument: Any?
): Runnable {

    override fun run() {
        // Any type outside 0 to 6, including negatives, takes the text branch.
        when (type) {
            0 -> {
                (target as PendingItemAction).callback.handle.listener.onItem(argument as ItemData)
            }
            1 -> {
                val session = target as SessionManager3
                // A fresh request id is taken from the session first; the future from
                // SessionUpdateWaiter is then chained into the given completer.
                val requestId = session.nextRequestId()
                FutureChains.propagate(
                    FutureAdapter.getFuture(SessionUpdateWaiter(session, requestId)),
                    argument as FutureAdapter.Completer
                )
            }
            2 -> {
                val callbacks = target as List<ResultCallback>
                val source = argument as ResultSource
                // Callbacks are called in list order, and source.result is read once per callback
                // rather than once in total.
                callbacks.forEach { callback ->
                    callback.onResult(source.result)
                }
            }
            3 -> {
                val owner = (target as InAppMessageDisplay.DisplayListener).owner
                Objects.toString(argument as InAppMessage)
                // The display time is stored before the quiet-period check, so it is recorded
                // whether or not the quiet period is enabled.
                PreferenceEntry(
                    owner.host.applicationContext,
                    "in_app_message_last_display_time"
                ).putLong(System.currentTimeMillis())
                // Only a quiet period greater than zero marks QuietPeriodState active; zero or a
                // negative value only logs a warning.
                if (RemoteSettings.getInstance().getLong("in_app_message_quiet_period") > 0L) {
                    ServiceRegistry.getInstance().get(QuietPeriodState::class.java).active = true
                    RemoteSettings.getInstance().getLong("in_app_message_quiet_period")
                } else {
                    Log.w("App", "In-App messages quiet period is disabled. In-app messages will show up as requested.")
                }
            }
            // The GL exception is wrapped with VideoFrameProcessingException.from before it is
            // passed on.
            4 -> {
                (target as androidx.media3.effect.k).j.b(VideoFrameProcessingException.from(argument as GlUtil.GlException))
            }
            5 -> {
                val image = target as androidx.camera.core.f
                (argument as ImageEvents.Listener).onImage(image)
            }
            6 -> {
                // The work id is reported to the listener with false as its second argument.
                val workId = argument as WorkId
                (target as WorkExecutionListener).onExecuted(workId, false)
            }
            else -> {
                (target as PendingTextAction).callback.handle.listener.onText(argument as String)
            }
        }
    }
}
