/*
 * Replaces each /original/ or /WxH/ segment of an image URL with /WxH/max/ for the requested size,
 * so 300x200 gives /300x200/max/. A width or height of 1 or less leaves the URL unchanged.
 */
package unnamed

object ImageUrlUtils {
    @JvmField
    val sizePattern = Regex("(/original/)|(/\\d+x\\d+/)")

    fun rewriteImageUrl(width: Int, height: Int, url: String): String {
        return if (url.contains(sizePattern) && width > 1 && height > 1) {
            url.replace(sizePattern, "/${width}x${height}/max/")
        } else {
            url
        }
    }
}
