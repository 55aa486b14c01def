/*
 * Builds a file name for the content behind a URI, and defines a sealed group of coded errors. The
 * name joins a fixed prefix, the current time in milliseconds and an extension chosen from the
 * MIME type that the content resolver reports.
 */
package unnamed

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.webkit.MimeTypeMap

class FileNameResolver(
    val context: Context,
    val defaultDispatcher: ContinuationDispatcher,
    val mainDispatcher: MainDispatcher
) {
    fun generateFileName(uri: Uri): String {
        val contentResolver: ContentResolver = context.contentResolver
        val mimeType: String? = contentResolver.getType(uri)
        // The checks use contains, so a type that carries parameters still matches; a null type
        // skips every branch and falls through to the URL-based extension, where an empty result
        // becomes unknown.
        val fileExtension: String = when {
            mimeType?.contains("image/jpg") == true -> "jpg"
            mimeType?.contains("image/jpeg") == true -> "jpeg"
            mimeType?.contains("image/png") == true -> "png"
            mimeType?.contains("image/webp") == true -> "webp"
            mimeType?.contains("image/heic") == true -> "heic"
            mimeType?.contains("video/mp4") == true -> "mp4"
            mimeType?.contains("video/quicktime") == true -> "mov"
            mimeType?.contains("video/webm") == true -> "webm"
            else -> MimeTypeMap.getFileExtensionFromUrl(uri.toString())?.ifEmpty { null } ?: "unknown"
        }
        // Example: a PNG URI at time 1000 gives looks_np_1000.png; two calls in the same
        // millisecond give the same name.
        val timeMillis: Long = System.currentTimeMillis()
        return "looks_np_$timeMillis.$fileExtension"
    }

    /**
     * Each subclass has a shared instance that holds its own code, and all of them share the same
     * message key.
     */
    sealed class ErrorWithCode(val code: Int) :
        AppException("generic_error", null) {

        class ErrorCode11(code: Int) : ErrorWithCode(code) {
            companion object {
                val instance = ErrorCode11(11)
            }
        }

        class ErrorCode12(code: Int) : ErrorWithCode(code) {
            companion object {
                val instance = ErrorCode12(12)
            }
        }

        class ErrorCode13(code: Int) : ErrorWithCode(code) {
            companion object {
                val instance = ErrorCode13(13)
            }
        }

        class ErrorCode10(code: Int) : ErrorWithCode(code) {
            companion object {
                val instance = ErrorCode10(10)
            }
        }
    }
}
