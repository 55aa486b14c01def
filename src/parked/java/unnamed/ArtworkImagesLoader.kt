/*
 * Decodes an artwork bitmap off the main thread, publishes it into the artwork state, and then
 * derives a small blurred thumbnail from it. load runs the guards, decodes on Dispatchers.Default,
 * and calls isCurrent after each background step so that stale results are dropped. Once loaded is
 * true, later calls reuse artworkState through toBitmap and skip decoding. Setting busy to true
 * after the thumbnail is published makes every later call return at the first guard. Both
 * BitmapHolder instances are recycled in finally blocks, and shared is set only after their
 * bitmaps have been handed to state.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import com.ralvevan.facerrel.renderer.Renderer
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.max
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext

// Edge length of the square preview canvas.
private const val PreviewSize = 128

class ArtworkImagesLoader(
    private val artworkKey: String?,
    private val enabled: Boolean,
    private val request: PhotoScope?,
    private val renderer: Renderer,
    private val viewModel: AiCreationViewModel,
    private val lifecycle: EditorObserver,
    private val busy: XO1<Boolean>,
    private val loaded: XO1<Boolean>,
    private val artworkState: XO1<Dimensions?>,
    private val thumbnailState: XO1<Dimensions?>
) {
    suspend fun load() {
        // No work starts while disabled, while busy is already true, or without a key and request.
        if (!enabled || busy.value || artworkKey == null || request == null) return
        // The renderer identity must match the request before decoding begins; isCurrent checks it
        // again after each suspension.
        if (renderer.currentIdentity() != request.nativeIdentity) return

        val artwork = BitmapHolder()
        try {
            if (!loaded.value) {
                withContext(Dispatchers.Default) {
                    artwork.bitmap = ArtworkDecoder.decode(artworkKey)
                    // Checking inside withContext makes a cancellation during decode throw before
                    // the block returns.
                    ensureActive()
                }
            }
            currentCoroutineContext().ensureActive()
            // The UI state, renderer or lifecycle may have changed during decode, and in that case
            // nothing is published.
            if (!isCurrent(artworkKey, request)) return

            // On the reuse path a null artworkState gives a null source, so buildThumbnail returns
            // null and the thumbnail state is cleared.
            val source = if (loaded.value) artworkState.value?.toBitmap() else artwork.bitmap
            if (!loaded.value) {
                // A null decode result still sets loaded to true, with artworkState left null.
                artworkState.value = source?.let { Ml(it) }
                loaded.value = true
                artwork.shared = true
            }

            val thumbnail = BitmapHolder()
            try {
                withContext(Dispatchers.Default) {
                    thumbnail.previewBitmap = buildThumbnail(source)
                    ensureActive()
                }
                currentCoroutineContext().ensureActive()
                if (isCurrent(artworkKey, request)) {
                    thumbnailState.value = thumbnail.previewBitmap?.let { Ml(it) }
                    busy.value = true
                    thumbnail.shared = true
                }
            } finally {
                thumbnail.recycle()
            }
        } catch (e: CancellationException) {
            // CancellationException is itself an Exception, so it is rethrown here before the
            // catch below can swallow it.
            throw e
        } catch (e: Exception) {
            // Other failures are ignored.
        } finally {
            artwork.recycle()
        }
    }

    /**
     * True only when the key and reset version still match the view model, the renderer identity
     * is unchanged and the lifecycle is at least RESUMED.
     */
    private fun isCurrent(key: String, request: PhotoScope): Boolean =
        viewModel.uiState.value.artworkKey == key &&
            viewModel.uiState.value.resetVersion == request.resetVersion &&
            renderer.currentIdentity() == request.nativeIdentity &&
            lifecycle.currentState().isAtLeast(EditorObserver.LifecycleState.RESUMED)

    /**
     * Fits the source into the 128 canvas with a 5-pixel margin on each side. For a 200x100
     * source, scale is 118/200 = 0.59, giving a 118x59 image drawn at (5, 34.5)–(123, 93.5) on
     * white. The result is then cropped, scaled to 48x48 and blurred.
     */
    private fun buildThumbnail(source: Bitmap?): Bitmap? {
        source ?: return null
        val preview = Bitmap.createBitmap(PreviewSize, PreviewSize, Bitmap.Config.ARGB_8888)
        try {
            val canvas = Canvas(preview)
            val contentSize = PreviewSize - 10f
            val scale = contentSize / max(source.width, source.height).toFloat()
            val width = source.width * scale
            val height = source.height * scale
            canvas.drawColor(Color.WHITE)
            canvas.drawBitmap(
                source,
                null,
                RectF(
                    (PreviewSize - width) / 2f,
                    (PreviewSize - height) / 2f,
                    (PreviewSize + width) / 2f,
                    (PreviewSize + height) / 2f
                ),
                Paint(Paint.FILTER_BITMAP_FLAG)
            )

            val pixels = IntArray(PreviewSize * PreviewSize)
            preview.getPixels(pixels, 0, PreviewSize, 0, 0, PreviewSize, PreviewSize)
            // When CropFinder finds no crop the whole thumbnail is null.
            val crop = CropFinder.detectCrop(pixels) ?: return null
            // Flooring the start and ceiling the end covers fractional bounds: a left of 5.3 with
            // a width of 10.4 gives columns 5 to 16, a width of 11.
            val left = floor(crop.left).toInt()
            val top = floor(crop.top).toInt()
            val right = ceil(crop.left + crop.width).toInt()
            val bottom = ceil(crop.top + crop.height).toInt()
            val cropped = Bitmap.createBitmap(preview, left, top, right - left, bottom - top)
            try {
                // Scaled to 48x48 regardless of the crop's aspect ratio.
                val small = Bitmap.createScaledBitmap(cropped, 48, 48, true)
                try {
                    return BitmapBlurFilter.applyBlurFilter(small)
                } finally {
                    // The identity check keeps cropped from being recycled twice when scaling
                    // returns the same object.
                    if (small !== cropped) small.recycle()
                }
            } finally {
                cropped.recycle()
            }
        } finally {
            preview.recycle()
        }
    }
}
