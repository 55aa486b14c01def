package preview

import imagesource.ImageSource

/**
 * What the watch keeps of a face's preview: who and what it shows, its image [source], how the
 * image sits on the screen (size, offsets, rotation, background) and its tags and layers. The
 * daily mix reads [source] of a preview kept on the watch.
 */
class PreviewData(
    val watchfaceId: String?,
    val title: String?,
    val designer: String?,
    val previewUrl: String?,
    val faceUrl: String?,
    @JvmField val source: ImageSource?,
    val width: Int,
    val height: Int,
    val offsetX: Int,
    val offsetY: Int,
    val rotation: Int,
    val backgroundColor: Int,
    val tags: List<Any?>,
    val layers: List<Any?>,
)
