/*
 * Reads a video's width, height and rotation, then exports a center-cropped square copy into the
 * app cache and returns its Uri. It returns null when width or height metadata is missing, when
 * the export reports an error, or when the target Uri has no path. The crop and square size come
 * from the rotation-corrected dimensions and the display width. The transformer is assembled here,
 * and the export itself runs through ExportTransformJob on the namer's main dispatcher.
 */
package unnamed

import android.content.Context
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.util.Log
import androidx.media3.common.audio.AudioProcessor
import java.io.File
import kotlinx.coroutines.withContext

class CropAndTrimCoroutine(
    private val context: Context,
    private val nameResolver: MediaFileNamer,
    private val sourceUri: Uri
) {
    suspend fun invoke(units: CoroutineScope2): Any? {
        val cacheDir = context.cacheDir
        val fileName = nameResolver.createFileName(sourceUri)
        // The output goes in the app cache directory, under the name the namer derives from the
        // source Uri.
        val targetUri = Uri.fromFile(File(cacheDir, fileName))

        val retriever = MediaMetadataRetriever()
        retriever.setDataSource(context, sourceUri)

        // A missing width ends the call with null after logging, and a non-numeric value would
        // throw from parseInt.
        val rawWidth = retriever.extractMetadata(18)?.let { Integer.parseInt(it) }
            ?: run {
                Log.e("LooksFileProcessingUtil", "Could not retrieve video width")
                return null
            }

        val rawHeight = retriever.extractMetadata(19)?.let { Integer.parseInt(it) }
            ?: run {
                Log.e("LooksFileProcessingUtil", "Could not retrieve video height")
                return null
            }

        // A missing rotation counts as 0, so the video is treated as unrotated.
        val rotation = retriever.extractMetadata(24)?.let { Integer.parseInt(it) } ?: 0
        retriever.release()

        // Portrait rotations swap the displayed width and height.
        val correctedWidth: Int
        val correctedHeight: Int
        // Example: raw 1920x1080 with rotation 90 gives corrected 1080x1920.
        if (rotation == 90 || rotation == 270) {
            correctedWidth = rawHeight
            correctedHeight = rawWidth
        } else {
            correctedWidth = rawWidth
            correctedHeight = rawHeight
        }

        val displayWidth = context.resources.displayMetrics.widthPixels
        // Short side over long side, so at most 1: 1920x1080 or 1080x1920 gives 0.5625.
        val aspectRatio = Math.min(rawWidth, rawHeight).toFloat() / Math.max(rawWidth, rawHeight)
        var outputHeight = Math.min(displayWidth, correctedWidth)
        outputHeight = Math.max(1, (outputHeight.toLong() * correctedHeight / correctedWidth).toInt())

        // The square side is the shorter corrected side, capped at the display width. Corrected
        // 1080x1920 on a 720-pixel-wide display gives 720; on a 1440-pixel display it gives 1080.
        val cropSize = Math.min(displayWidth, Math.min(correctedWidth, correctedHeight))

        val presentation = FramePresentation.createForWidthAndHeight(cropSize, cropSize)
        val scaleY = aspectRatio.toFloat()
        // Portrait after rotation narrows the second coordinate pair to ±scaleY; otherwise the
        // first pair is narrowed. Example: raw 1920x1080, no rotation, first pair becomes
        // -0.5625..0.5625.
        val cropEffect = if (correctedHeight > correctedWidth) {
            // Example: raw 1920x1080 rotated 90 becomes corrected 1080x1920, so the second pair
            // narrows to -0.5625..0.5625.
            CropEffect(-1.0f, 1.0f, -scaleY, scaleY)
        } else {
            CropEffect(-scaleY, scaleY, -1.0f, 1.0f)
        }

        val mediaItem = MediaEntry.fromUri(sourceUri)
        if (mediaItem.localConfiguration != null) {
            MediaTypes.defaultType
        }
        val emptyEffects = EffectSet.EMPTY
        // There are no audio processors. Video effects apply in list order, so the crop happens
        // before the presentation resizes the frame to the square.
        val effects = EffectSet(
            emptyList<AudioProcessor>(),
            listOf(cropEffect, presentation)
        )
        val editedItem = androidx.media3.transformer.l(mediaItem, true, false,
            10000000L, -2147483647, effects)

        val zVar = androidx.media3.transformer.z.a(context)
        val currentRequest = zVar.b
        val requestBuilder = if (currentRequest == null) {
            androidx.media3.transformer.y.a().also { it.a = -1 }
        } else {
            currentRequest.a()
        }
        zVar.b = requestBuilder.a()
        val requestedFirst = zVar.b.b
        if (requestedFirst != null) {
            zVar.a(requestedFirst)
        }
        val requestedSecond = zVar.b.c
        if (requestedSecond != null) {
            zVar.a(requestedSecond)
        }
        val muxerFactory = zVar.k
        StringBuilder("Muxer.Factory ").append(muxerFactory)
        val transformer = androidx.media3.transformer.z(
            zVar.a,
            zVar.b,
            zVar.c,
            zVar.d,
            zVar.e,
            zVar.f,
            zVar.g_3,
            zVar.h,
            zVar.i,
            zVar.j,
            muxerFactory,
            zVar.l,
            zVar.m_2,
            zVar.n,
            zVar.o
        )

        val job = ExportTransformJob(transformer, targetUri, editedItem)
        // ExportTransformJob throws IllegalStateException unless the calling thread's looper
        // equals transformer.l. So this dispatcher's thread has to belong to that looper, or the
        // export throws instead of running.
        val result = withContext(nameResolver.mainDispatcher) {
            job.run()
        }
        // This is the target Uri on success, and null on an export error or a path-less Uri.
        return result
    }
}
