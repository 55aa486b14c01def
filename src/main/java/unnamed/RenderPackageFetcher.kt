/*
 * Reads a URL's whole body on the IO dispatcher and wraps it, or the I/O error, in an ApiResult.
 */
package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.IOException
import java.net.URL

/** Downloads one package file (a manifest), refusing files larger than the limit. */
class RenderPackageFetcher {

    suspend fun fetch(url: String, maxBytes: Int): ApiResult<ByteArray> = withContext(Dispatchers.IO) {
        try {
            val bytes = URL(url).openStream().use { it.readBytes() }
            // The size is checked after the full read: with maxBytes 1000, a 1001-byte body yields
            // Failure.
            if (bytes.size > maxBytes) ApiResult.Failure(IOException("$url is larger than $maxBytes bytes"))
            else ApiResult.Success(bytes)
        } catch (e: IOException) {
            ApiResult.Failure(e)
        }
    }
}
