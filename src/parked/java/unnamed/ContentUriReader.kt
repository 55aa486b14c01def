/*
 * Reads the bytes behind a content URI, handing the read to a background dispatcher through a
 * continuation.
 */
package unnamed

import android.content.ContentResolver
import android.net.Uri

class ContentUriReader(
    val contentResolver: ContentResolver
) {
    suspend fun readContent(uri: Uri): ByteArray? {
        // A URI with any other scheme, or none, returns null before anything else runs.
        if (uri.scheme != "content") return null
        val md1 = ActionRunner3(0, this, uri)
        val a = DispatcherRegistry.shared
        return AppUtilities.withContextSafe(BackgroundDispatcher.instance, PhotoPreparationContinuation(md1, null))
    }
}
