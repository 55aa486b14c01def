package unnamed

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState

/** Reads the video size of [videoUri] and stores its aspect ratio, or null if it is unknown. */
internal suspend fun loadVideoAspectRatio(
  context: Context,
  userAgent: String,
  videoUri: Uri,
  aspectRatioState: MutableState<Float?>
) {
  val pool = FaceImageCache.Companion.getInstance().getOrCreate(context, videoUri, userAgent)
  val player = pool.player
  val videoSize = player.getVideoSize()

  val COMPACT_WIDTH_THRESHOLD = AspectState.NARROW
  val width = videoSize.width
  val height: Float?
  if (width > 0 && videoSize.height > 0) {
    // E.g. 1920x1080 with a pixel ratio of 1.0 gives about 1.78.
    height = width * videoSize.pixelWidthHeightRatio / videoSize.height
  } else {
    height = null
  }
  aspectRatioState.setValue(height)
}
