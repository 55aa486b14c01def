/*
 * Crops a video to a centred square, keeps only its first ten seconds, removes its audio and
 * exports the result to the cache directory with Media3 Transformer. It returns the new file's
 * Uri, or null on failure. run reads width, height and rotation with MediaMetadataRetriever and
 * builds the crop and resize effects from them. It then hands the edited item to ExportCoroutine
 * on the resolver's main dispatcher. ExportCoroutine suspends until its ExportListener resumes
 * from onCompleted or onError, and it cancels the transformer if the coroutine is cancelled.
 */
package unnamed

import android.content.Context
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.media3.common.MediaItem
import androidx.media3.effect.Crop
import androidx.media3.effect.Presentation
import androidx.media3.transformer.Composition
import androidx.media3.transformer.EditedMediaItem
import androidx.media3.transformer.EditedMediaItemSequence
import androidx.media3.transformer.ExportException
import androidx.media3.transformer.ExportResult
import androidx.media3.transformer.Transformer
import java.io.File
import kotlin.coroutines.resume
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

class CropVideoCoroutine(
    private val context: Context,
    private val fileNamer: FileNameResolver,
    private val sourceUri: Uri,
) {

    /**
     * Returns null when the source cannot be opened, lacks width or height metadata, the
     * destination has no path, or the export fails; otherwise returns the cache-file Uri.
     */
    suspend fun run(): Uri? {

        /*
         * Set up transformer
         */
        // Create destination URI in the cache directory
        val destinationUri = Uri.fromFile(
            File(context.cacheDir, fileNamer.generateFileName(sourceUri))
        )

        // Pre-process video dimensions to determine how to crop the video
        val metaRetriever = MediaMetadataRetriever()
        // Each early return below releases the retriever first; on the normal path it is released
        // right after the rotation is read.
        try {
            metaRetriever.setDataSource(context, sourceUri)
        } catch (e: RuntimeException) {
            Log.e("LooksFileProcessingUtil", "Could not open video source: ${e.message}")
            metaRetriever.release()
            return null
        }

        var videoWidth: Int
        var videoHeight: Int
        val videoRotation: Int

        val extractedWidthString = metaRetriever
            .extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)

        if (extractedWidthString != null) {
            videoWidth = extractedWidthString.toInt()
        } else {
            Log.e("LooksFileProcessingUtil", "Could not retrieve video width")
            metaRetriever.release()
            return null
        }

        val extractedHeightString = metaRetriever
            .extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)

        if (extractedHeightString != null) {
            videoHeight = extractedHeightString.toInt()
        } else {
            Log.e("LooksFileProcessingUtil", "Could not retrieve video height")
            metaRetriever.release()
            return null
        }

        val extractedVideoRotation = metaRetriever
            .extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)

        // Missing rotation metadata counts as 0, so the stored dimensions are used without
        // swapping.
        videoRotation = extractedVideoRotation?.toInt() ?: 0
        metaRetriever.release()

        // Switch the width and height if the video is rotated by 90 or 270 degrees
        if (videoRotation == 90 || videoRotation == 270) {
            // For example, a 1920x1080 stream tagged with 90 degrees is shown as 1080x1920, so the
            // code below treats it as portrait.
            val tempVar: Int = videoWidth
            videoWidth = videoHeight
            videoHeight = tempVar
        }

        // Target output size capped at the screen width (not used further)
        val screenWidthPx = context.resources.displayMetrics.widthPixels
        val targetVideoWidth = min(screenWidthPx, videoWidth)
        val targetVideoHeight = max(1, (targetVideoWidth.toLong() * videoHeight / videoWidth).toInt())
        // Side length of the square output: the shorter displayed side, capped at the screen
        // width; a 720x1280 video on a 1080 px screen gives 720.
        val squareDimension = min(screenWidthPx, min(videoWidth, videoHeight))

        // Crop the video to a square in normalized coordinates; the ratio is the shorter
        // displayed side over the longer displayed side, i.e. taken after the swap above
        val cropEffectHeightRatio = if (videoHeight > videoWidth) {
            // For a 1080x1920 portrait video this gives 1080 / 1920 = 0.5625.
            videoWidth / videoHeight.toFloat()
        } else {
            videoHeight / videoWidth.toFloat()
        }
        // Crop takes left, right, bottom and top in -1..1 coordinates. For portrait it keeps the
        // full width and the middle ±0.5625 of the height, which leaves 1080x1080 in the example
        // above. A 1920x1080 landscape video keeps ±0.5625 horizontally, which is 1080 of its 1920
        // columns. Equal sides take the else branch with a ratio of 1, so nothing is cropped.
        val cropEffect = if (videoHeight > videoWidth) {
            Crop(
                -1f,
                1f,
                -cropEffectHeightRatio,
                cropEffectHeightRatio
            )
        } else {
            Crop(
                -cropEffectHeightRatio,
                cropEffectHeightRatio,
                -1f,
                1f
            )
        }

        // Scales the cropped square to squareDimension on both sides; because the input is already
        // square, scale-to-fit fills the output exactly.
        val resizeEffect = Presentation.createForWidthAndHeight(
            squareDimension,
            squareDimension,
            Presentation.LAYOUT_SCALE_TO_FIT
        )

        val transformer = Transformer.Builder(context).build()
        // Trim the clip to its first 10 seconds
        val mediaItem = MediaItem.Builder()
            .setUri(sourceUri)
            .setClippingConfiguration(
                MediaItem.ClippingConfiguration.Builder()
                    .setEndPositionMs(10_000)
                    .build()
            )
            .build()
        // Both effects run as video effects in list order, so the crop happens before the resize;
        // the empty first list means no audio processors are applied.
        val editedMediaItem: EditedMediaItem = EditedMediaItem
            .Builder(mediaItem)
            .setRemoveAudio(true)
            .setEffects(
                androidx.media3.transformer.Effects(
                    listOf(),
                    listOf(cropEffect, resizeEffect)
                )
            )
            .build()

        /*
         * Run the export on the resolver's dispatcher
         */
        return withContext(fileNamer.mainDispatcher) {
            ExportCoroutine(
                transformer, destinationUri, editedMediaItem
            ).run()
        }
    }

    class ExportCoroutine(
        private val transformer: Transformer,
        private val uri: Uri,
        private val editedMediaItem: EditedMediaItem
    ) {

        suspend fun run(): Uri? {
            // Transformer reports its result through a listener rather than a return value, so
            // this bridges that callback to the suspending caller. The continuation resumes from
            // the missing-path case, onCompleted or onError.
            return suspendCancellableCoroutine { coroutineContext ->
                val listener = ExportListener(coroutineContext, uri)
                // Transformer writes to a filesystem path, so a Uri without a path resumes with
                // null before any listener is added or the export starts.
                val path = uri.path ?: return@suspendCancellableCoroutine coroutineContext.resume(null)
                transformer.addListener(listener)
                val sequence = EditedMediaItemSequence.Builder(editedMediaItem).build()
                val composition = Composition
                    .Builder(sequence)
                    .build()
                // start returns immediately and the result arrives later through the listener,
                // which is why the listener is registered before this call.
                transformer.start(composition, path)
                // Transformer calls must happen on its application thread, which is this one.
                val applicationHandler = Handler(Looper.myLooper() ?: Looper.getMainLooper())
                // On coroutine cancellation, transformer.cancel() is posted to this thread rather
                // than run on whichever thread performs the cancellation.
                coroutineContext.invokeOnCancellation {
                    applicationHandler.post { transformer.cancel() }
                }
            }
        }

        /**
         * Resumes the export coroutine with the destination Uri on success, or logs the error and
         * resumes with null on failure.
         */
        class ExportListener(
            private val continuation: CancellableContinuation<Uri?>,
            private val uri: Uri,
        ) : Transformer.Listener {

            override fun onCompleted(composition: Composition, exportResult: ExportResult) {
                continuation.resume(uri)
            }

            override fun onError(
                composition: Composition,
                exportResult: ExportResult,
                exportException: ExportException
            ) {
                Log.e(
                    "LooksFileProcessingUtil",
                    "Error processing video: ${exportException.message}"
                )
                continuation.resume(null)
            }
        }
    }
}
