/*
 * Cancellation callback that hands the artwork target to the main thread for cleanup, whatever
 * thread the cancellation happens on.
 */
package unnamed

import android.os.Handler
import android.os.Looper

internal class ArtworkLoadErrorHandler(
    private val requestManager: RequestManager,
    private val target: ArtworkTarget
) : (Throwable?) -> Unit {
    override fun invoke(throwable: Throwable?) {
        Handler(Looper.getMainLooper()).post(ArtworkCancelRunnable(requestManager, target))
    }
}
