/*
 * Single function whose behaviour is chosen by kind; first and second are captured arguments and
 * p1 is the call argument. Each branch casts these to the types it needs, so a kind paired with
 * the wrong arguments fails with a ClassCastException.
 */
package unnamed

import android.content.Context
import com.ralvevan.facerrel.sync.local.rx.WatchfaceSyncFactory

class SwitchFunction2(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        // Any kind other than 0 to 4, such as 5 or -1, runs the sync-result branch.
        return when (kind) {
            // The throwable is cast but not used; the handler drops the pending ResumeRunnable.
            0 -> {
                (p1 as Throwable?)
                (first as HandlerHolder).handler.removeCallbacks(second as ResumeRunnable)
                Unit
            }

            1 -> {
                val incoming = p1 as Map<String, List<Any?>>
                SaveableStateHolderImpl(
                    first as StateRegistry,
                    incoming,
                    second as SavedStateSaver
                )
            }

            2 -> {
                val rendererState = p1 as Ra2.a
                val modifier = first as SV1
                // Both calls take w0 of modifier.o and modifier.v; only the non-w path passes an
                // extra 0f.
                if (modifier.w) {
                    Ra2.a.z(
                        rendererState,
                        second as Ra2,
                        rendererState.w0(modifier.o),
                        rendererState.w0(modifier.v)
                    )
                } else {
                    rendererState.u(
                        second as Ra2,
                        rendererState.w0(modifier.o),
                        rendererState.w0(modifier.v),
                        0f
                    )
                }
                Unit
            }

            3 -> {
                val product = p1 as WatchfaceRef
                val context = first as Context
                val synced = VeeSyncer(context).sync(product.watchfaceId) as Boolean
                // A false sync result becomes null and throws, naming the watchface id from
                // second, so this branch can only return true.
                val result = if (synced) true else null

                if (result == null) {
                    throw RuntimeException("Failed to sync VEE data for watchfaceID: [${second as String}]")
                }

                result
            }

            4 -> {
                p1 as Bo0
                val dialogState = first as UiState2
                val stateReporter = second as WatchboxRootViewModel
                StateResetDisposable(dialogState, stateReporter)
            }

            else -> {
                val isSuccess = p1 as Boolean
                val item = first as WatchfaceItem

                if (isSuccess) {
                    PU1.g(item)
                } else {
                    // The failure message includes the watchface id and the sync mode k; the
                    // exception passes through MR0.h before it reaches fV1.
                    val failureMsg =
                        "Watchface sync returned unsuccessful result for watchfaceId=${item.watchfaceId}, syncMode=${(second as WatchfaceSyncFactory).k}"
                    val exception = IllegalStateException(failureMsg)
                    val error = MR0.h(exception)
                    fV1(error)
                }
            }
        }
    }
}
