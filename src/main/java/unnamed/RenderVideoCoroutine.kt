package unnamed

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import androidx.media3.common.Effect
import androidx.media3.common.MediaItem
import androidx.media3.common.VideoCompositorSettings
import androidx.media3.common.audio.AudioProcessor
import androidx.media3.common.util.Util
import androidx.media3.effect.Crop
import androidx.media3.effect.Presentation
import androidx.media3.transformer.Composition
import androidx.media3.transformer.EditedMediaItem
import androidx.media3.transformer.EditedMediaItemSequence
import androidx.media3.transformer.Effects
import java.io.File
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun renderVideo(
    fileManager: TempFileManager,
    identifier: String,
): File {
    val videoUri: Uri = fileManager.resolveUri(identifier, "mp4")

    var posterFrame: Bitmap
    var sourceWidth: Int
    var sourceHeight: Int
    var rotationDegrees: Int
    var durationMs: Long

    // Read the poster frame and the video's size, rotation and duration.
    val retriever = MediaMetadataRetriever()
    // Release sits in finally, so the retriever is freed even when a metadata read throws.
    try {
        retriever.setDataSource(fileManager.context, videoUri)

        // Takes the sync frame nearest the start; a null frame fails the whole render.
        posterFrame = retriever.getFrameAtTime(
            /* timeUs = */ 0L,
            /* option = */ MediaMetadataRetriever.OPTION_CLOSEST_SYNC
        ) ?: error("Could not decode video poster frame")

        // Width and height are required because the crop below is derived from them.
        sourceWidth = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)?.toInt()
            ?: error("Could not read video width")
        sourceHeight =
            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)?.toInt()
                ?: error("Could not read video height")
        // Missing rotation counts as 0, so the crop axes are not swapped.
        rotationDegrees = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)?.toInt() ?: 0
        // Missing or sub-second durations become 1000 ms, e.g. 400 ms gives 1000 ms.
        durationMs = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLong()
            ?.takeIf { it >= 1_000L }
            ?: 1_000L
    } finally {
        retriever.release()
    }

    val posterFile = fileManager.createTempFile("jpg")

    // The blurred frame is written at JPEG quality 92; use closes the stream even on failure.
    posterFile.outputStream().use { out ->
        fileManager.blurBitmap(posterFrame)
            .compress(Bitmap.CompressFormat.JPEG, 92, out)
    }

    val outputFile = fileManager.createTempFile("mp4")
    val posterUri = Uri.fromFile(posterFile)

    // Still image item that shows the poster for the length of the video.
    val posterItem = MediaItem.Builder().setUri(posterUri).setImageDurationMs(durationMs).build()
    val posterEdit = EditedMediaItem.Builder(posterItem)
        .setDurationUs(Util.msToUs(durationMs))
        .setFrameRate(30)
        .build()

    val audioProcessors: List<AudioProcessor> = emptyList()
    // Shorter side over longer side, e.g. a 1920x1080 or 1080x1920 source gives 0.5625.
    val aspectRatio = min(sourceWidth, sourceHeight).toFloat() / max(sourceWidth, sourceHeight)
    // True when the displayed frame (after rotation) is taller than wide.
    val isPortrait = (sourceHeight > sourceWidth) != (rotationDegrees == 90 || rotationDegrees == 270)
    // Centred crop of the longer displayed side, then scaled to 1080x1080.
    val videoEffects = listOf<Effect>(
        if (!isPortrait) {
            // A landscape frame takes ±aspectRatio horizontally and keeps ±1 vertically; a
            // portrait frame swaps them.
            Crop(-aspectRatio, aspectRatio, -1.0f, 1.0f)
        } else {
            Crop(-1.0f, 1.0f, -aspectRatio, aspectRatio)
        },
        Presentation.createForWidthAndHeight(1080, 1080, Presentation.LAYOUT_SCALE_TO_FIT)
    )
    val effects = Effects(audioProcessors, videoEffects)
    // Only the video edit carries the crop and resize effects; the poster edit has none.
    val videoEdit = EditedMediaItem.Builder(MediaItem.fromUri(videoUri)).setEffects(effects).build()

    // The video sequence is listed before the poster sequence.
    val composition = Composition.Builder(
        EditedMediaItemSequence.Builder(videoEdit).build(),
        EditedMediaItemSequence.Builder(posterEdit).build(),
    )
        .setVideoCompositorSettings(VideoCompositorSettings.DEFAULT)
        .build()

    // Export starts on Dispatchers.Main; the retriever and file work above run on the caller's
    // context.
    return withContext(Dispatchers.Main) {
        exportVideo(
            fileManager,
            composition,
            outputFile
        )
    }
}
