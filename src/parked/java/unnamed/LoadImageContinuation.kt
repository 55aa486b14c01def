/*
 * Suspends until Glide loads the image at a path as a bitmap, handing the coroutine's continuation
 * to an ArtworkTarget that resumes it.
 */
package unnamed

import android.graphics.Bitmap
import com.bumptech.glide.Glide
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Loads an image asynchronously.
 */
internal class LoadImageContinuation(
    private val renderer: ArtworkRenderer,
    private val path: String
) {
    suspend fun loadImage(): Bitmap {
        return suspendCancellableCoroutine { continuation ->
            val requestManager = Glide.with(renderer.context)
            val onSubmitted = ArtworkTarget(
                continuation,
                requestManager
            )

            // If the coroutine is cancelled, the handler posts cleanup of this same target to the
            // main thread.
            continuation.invokeOnCancellation(
                ArtworkLoadErrorHandler(requestManager, onSubmitted)
            )

            // Builds a bitmap request for the path with the HTTP loader timeout option set to
            // 15000.
            val settings = RequestBuilder(
                requestManager.glide,
                requestManager,
                Bitmap::class.java,
                requestManager.context
            )
                .apply(RequestManager.DECODE_TYPE_BITMAP)
                .load(path)
                .set(HttpLoaderOptions.TIMEOUT, 15000)

            settings.into(onSubmitted, null, settings, GlideExecutors.CALLBACK_EXECUTOR)
        }
    }
}
