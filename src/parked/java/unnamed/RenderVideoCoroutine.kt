package unnamed

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import androidx.media3.common.audio.AudioProcessor
import java.util.Collections
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun renderVideo(
    fileManager: TempFileManager,
    identifier: String,
): Any? {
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
    val clippingBuilder = MediaItem.ClippingConfiguration.Builder()
    val liveBuilder = MediaItem.LiveConfiguration.Builder()
    // durationMs is at least 1000 here, so this check always passes.
    require(durationMs > 0L || durationMs == -9223372036854775807L)
    val posterConfiguration = if (posterUri != null) {
        MediaItem.LocalConfiguration(
            posterUri,
            null,
            null,
            Collections.EMPTY_LIST,
            com.google.common.collect.m.e,
            durationMs
        )
    } else {
        null
    }
    val posterItem = MediaItem(
        "",
        MediaItem.ClippingProperties(clippingBuilder),
        posterConfiguration,
        MediaItem.LiveConfiguration(liveBuilder),
        MediaMetadata.EMPTY,
        MediaItem.RequestMetadata.EMPTY
    )
    val posterDurationUs = if (posterConfiguration != null) {
        TimeUtils.msToUs(posterConfiguration.imageDurationMs)
    } else {
        -9223372036854775807L
    }
    val posterEdit = androidx.media3.transformer.l(posterItem, false, false, posterDurationUs, 30, Effects.EMPTY)

    val audioProcessors: List<AudioProcessor> = emptyList()
    // Height over width, e.g. a 1920x1080 source gives 0.5625.
    val aspectRatio = sourceHeight.toFloat() / sourceWidth
    // Centred crop, with the axes swapped for rotated video, then scaled to 1080x1080.
    val videoEffects = listOf<VideoEffect>(
        if (rotationDegrees != 90 && rotationDegrees != 270) {
            // For rotations other than 90 and 270, the first pair of bounds takes ±aspectRatio and
            // the second stays ±1; the other branch swaps them.
            Crop(-aspectRatio, aspectRatio, -1.0f, 1.0f)
        } else {
            Crop(-1.0f, 1.0f, -aspectRatio, aspectRatio)
        },
        Presentation.forSize(1080, 1080)
    )
    val effects = Effects(audioProcessors, videoEffects)
    val videoItem = MediaItem.fromUri(videoUri)
    val videoConfiguration = videoItem.localConfiguration
    val videoDurationUs = if (videoConfiguration == null) {
        -9223372036854775807L
    } else {
        TimeUtils.msToUs(videoConfiguration.imageDurationMs)
    }
    // Only the video edit carries the crop and resize effects; the poster edit gets Effects.EMPTY.
    val videoEdit = androidx.media3.transformer.l(videoItem, false, false, videoDurationUs, -2147483647, effects)

    // The video sequence is listed before the poster sequence.
    val compositionBuilder = androidx.media3.transformer.e.a(
        listOf(
            androidx.media3.transformer.m(androidx.media3.transformer.m.a(videoEdit)),
            androidx.media3.transformer.m(androidx.media3.transformer.m.a(posterEdit))
        )
    )
    compositionBuilder.b = CompositorSettings()
    val composition = compositionBuilder.a()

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
