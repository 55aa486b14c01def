/*
 * Glide target that bridges a 1600x1600 bitmap load into a suspended coroutine: success resumes it
 * with a copy, failure resumes it with an exception, and either way the target is posted back to
 * the main thread afterwards.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

internal class ArtworkTarget(
    private val continuation: CancellableContinuation<Bitmap>,
    private val requestManager: RequestManager
) : SimpleTarget<Bitmap>(
    1600, 1600
) {
    override fun onResourceReady(
        resource: Bitmap,
        transition: Transition<in Bitmap>?
    ) {
        // Only resumes while the coroutine is still waiting, so a cancelled caller is not resumed.
        if (continuation.isActive) {
            // The caller receives its own immutable ARGB_8888 copy rather than the loader's
            // instance.
            val copiedBitmap = resource.copy(Bitmap.Config.ARGB_8888, false)
            continuation.resume(copiedBitmap)
        }
        Handler(Looper.getMainLooper())
            .post(ArtworkReleaseRunnable(
                requestManager,
                this
            ))
    }

    override fun onLoadCleared(placeholder: Drawable?) {
        // Not needed
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        if (continuation.isActive) {
            continuation.resumeWithException(IllegalStateException("Could not load share artwork"))
        }
        // Clears this target from the request manager on the main thread after a failure.
        Handler(Looper.getMainLooper())
            .post(ArtworkTargetRunnable(
                requestManager,
                this
            ))
    }

    private class ArtworkTargetRunnable(
        private val requestManager: RequestManager,
        private val target: ArtworkTarget
    ) : Runnable {
        override fun run() {
            requestManager.clear(target)
        }
    }
}
