/*
 * Builds a timestamped file name for a content URI. The extension comes from the resolver's MIME
 * type, falling back to the URI's own extension or to "unknown". ExportError gathers fixed error
 * codes that all share the generic_error string resource.
 */
package unnamed

import android.content.Context
import android.net.Uri
import android.webkit.MimeTypeMap

class MediaFileNamer(
    val context: Context,
    val defaultDispatcher: CoroutineDispatcher,
    val mainDispatcher: MainCoroutineDispatcher,
) {
    fun createFileName(uri: Uri): String {
        val mimeType = context.contentResolver.getType(uri)
        // The branches are tried in order with a case-sensitive contains. For example,
        // "video/quicktime" gives "mov". A null MIME type falls through every branch to the
        // fallback.
        val extension = when {
            mimeType?.contains("image/jpg", ignoreCase = false) == true -> "jpg"
            mimeType?.contains("image/jpeg", ignoreCase = false) == true -> "jpeg"
            mimeType?.contains("image/png", ignoreCase = false) == true -> "png"
            mimeType?.contains("image/webp", ignoreCase = false) == true -> "webp"
            mimeType?.contains("image/heic", ignoreCase = false) == true -> "heic"
            mimeType?.contains("video/mp4", ignoreCase = false) == true -> "mp4"
            mimeType?.contains("video/quicktime", ignoreCase = false) == true -> "mov"
            mimeType?.contains("video/webm", ignoreCase = false) == true -> "webm"
            else -> MimeTypeMap.getFileExtensionFromUrl(uri.toString())?.takeIf { it.isNotEmpty() } ?: "unknown"
        }
        // Gives names such as looks_np_<millis>.png. Two calls in the same millisecond that
        // resolve to the same extension return the same name.
        return "looks_np_${System.currentTimeMillis()}.$extension"
    }

    /**
     * Each case carries a distinct code from 10 to 13, and all of them share the same message
     * resource.
     */
    sealed class ExportError(
        val code: Int,
    ) : StringResource("generic_error") {
        object CancelledError : ExportError(code = 10)

        object NetworkError : ExportError(code = 11)

        object StorageError : ExportError(code = 12)

        object TimeoutError : ExportError(code = 13)
    }
}
