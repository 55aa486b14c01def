/*
 * Turns the clipboard into something a caller can pass on: a base64 image, a piece of text, or an
 * empty or failed marker. getImageFromClipboard takes a snapshot of the clipboard as an Item.
 * resolveImage then tries the local image URI first, then an http or https address found in the
 * clip URI or text, and only after that falls back to text. Both the local read and the download
 * go through readBytesWithLimit, so neither path buffers more than 16 MiB, and the encoding runs
 * on the IO dispatcher. The shared httpClient has no cache and short timeouts, and its interceptor
 * rejects addresses that carry credentials.
 */
package unnamed

import android.app.Application
import android.content.ClipboardManager
import android.net.Uri
import android.util.Base64
import android.webkit.MimeTypeMap
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume

public class ClipboardImageLoader(private val context: Application) {
  /**
   * Result of attempting to load an image referenced in an [Item].
   */
  public sealed interface Result {
    public data class Photo(public val base64: String) : Result

    public data class Text(public val text: String) : Result

    public data object Failure : Result

    public data object Empty : Result
  }

  /**
   * image is a content URI judged to be an image and may come from any clip entry, while text and
   * uri always come from the first entry.
   */
  public data class Item(
    public val image: Uri?,
    public val text: String?,
    public val uri: Uri?,
  )

  /** Returns clipboard contents as an [Item] or null if the clipboard holds no items. */
  public fun getImageFromClipboard(): Item? {
    val clipboard = context.getSystemService(ClipboardManager::class.java)
    val clip = clipboard.getPrimaryClip() ?: return null
    var content: Uri? = null
    var i = 0
    /**
     * The scan stops at the first content-scheme URI that qualifies, and entries with any other
     * scheme are never chosen, so content can stay null.
     */
    while (i < clip.itemCount) {
      val item = clip.getItemAt(i)
      val uri = item.uri
      if ((uri != null) && (uri.scheme == "content")) {
        val mime = context.contentResolver.getType(uri)
        // Because && binds tighter than ||, a content URI also qualifies with an unresolvable type
        // whenever the clip description declares any image type, so an entry whose getType returns
        // null still matches in an image clip.
        if ((mime != null) && mime.startsWith("image/") || clip.description.hasMimeType("image/*")) {
          content = uri
          break
        }
      }
      i++
    }
    /**
     * The image may come from a later entry, but text and uri are read from entry 0, and a clip
     * with zero entries returns null.
     */
    if (clip.itemCount > 0) {
      val item = clip.getItemAt(0)
      return Item(content, item.getText()?.toString(), item.uri)
    }
    return null
  }

  private object ImageUrlChecker {
    fun isImageUrl(s: String): Boolean {
      var extension: String? = null
      val path = Uri.parse(s).lastPathSegment
      if (path != null) {
        extension = path.substringAfterLast('.', "").lowercase(Locale.ROOT)
      }
      val mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension ?: "")
      return (mime != null) && mime.startsWith("image/")
    }
  }

  /**
   * Attempts to load image bytes for the clipboard item and encode them as base64.
   *
   * The method prioritizes binary data referenced by [Item.image], then
   * falls back to any URL present in the clipboard URI or text. If neither produces an
   * image, it returns a textual fallback, [Result.Empty] or [Result.Failure].
   */
  public suspend fun resolveImage(item: Item, contentUriReader: ContentUriReader): Result {
    // An http or https clip URI wins, and otherwise the text is used only if it holds no
    // whitespace after trimming, so a sentence never becomes a URL candidate.
    val urlCandidate =
            if ((((item.uri?.scheme == "http") || (item.uri?.scheme == "https")))) {
              item.uri.toString()
            } else {
              item.text?.trim()?.takeIf { text -> !text.any { it.isWhitespace() } }
            }
    // toHttpUrl throws IllegalArgumentException for anything that is not a valid http or https
    // URL, and that is mapped to null. URLs with a user name or password are also dropped here,
    // which matches the interceptor check.
    val httpUrl =
            urlCandidate?.trim()?.takeIf { it.none { ch -> ch.isWhitespace() } }
                    ?.let {
                      try {
                        it.toHttpUrl()
                      } catch (iae: IllegalArgumentException) {
                        null
                      }
                    }
                    ?.takeIf { url -> (url.username.isEmpty() && url.password.isEmpty()) }

    // Local image data comes first. If reading gives null or the data is over the limit, control
    // falls through to the download.
    if (item.image != null) {
      val bytes =
              withContext(Dispatchers.IO) {
                ClipboardImageLoader.readBytesWithLimit(
                        context.contentResolver.openInputStream(item.image)
                )
              }
      if (bytes != null) {
        // Base64 grows the data by about four thirds, so an image of exactly 16777216 bytes
        // becomes 22369624 characters.
        val prepared =
                if (bytes.size > 16777216) {
                  null
                } else {
                  withContext(Dispatchers.IO) {
                    Base64.encodeToString(bytes, Base64.NO_WRAP)
                  }
                }
        if (prepared != null) {
          return Result.Photo(prepared)
        }
      }
    }

    var downloaded: ByteArray? = null
    if (httpUrl != null) {
      val urlString = httpUrl.toString()
      // Bridges the OkHttp callback into the coroutine: cancelling the coroutine cancels the call,
      // and each callback path resumes only while the continuation has not been cancelled.
      downloaded =
              suspendCancellableCoroutine<ByteArray?> { continuation ->
                val request = Request.Builder().url(urlString).header("Accept", "image/*").build()
                val call = ClipboardImageLoader.httpClient.newCall(request)
                continuation.invokeOnCancellation { call.cancel() }
                // FirebasePerfOkHttpClient.enqueue wraps the call so that Firebase Performance
                // Monitoring measures the request, then dispatches it as OkHttp normally would.
                FirebasePerfOkHttpClient.enqueue(
                        call,
                        object : Callback {
                          // Connection errors, timeouts and the IOException thrown by the
                          // credentials interceptor all arrive here and resume with null.
                          override fun onFailure(call: Call, e: IOException) {
                            if (!continuation.isCancelled) {
                              continuation.resume(null)
                            }
                          }

                          override fun onResponse(call: Call, response: Response) {
                            // use closes the response on every branch, including the error and
                            // non-image cases.
                            response.use {
                              if (!response.isSuccessful) {
                                if (!continuation.isCancelled) {
                                  continuation.resume(null)
                                }
                              } else {
                                val type = response.body?.contentType()?.toString()
                                // A missing content type is accepted, so a server that omits the
                                // header still has its body read, while a declared type such as
                                // text/html resumes with null.
                                if ((type == null) || type.startsWith("image/")) {
                                  val bytes =
                                          try {
                                            // This read runs on the OkHttp callback thread. An
                                            // IOException during the read gives null instead of
                                            // failing the coroutine.
                                            ClipboardImageLoader.readBytesWithLimit(response.body?.byteStream())
                                          } catch (e: IOException) {
                                            null
                                          }
                                  if (!continuation.isCancelled) {
                                    continuation.resume(bytes)
                                  }
                                } else if (!continuation.isCancelled) {
                                  continuation.resume(null)
                                }
                              }
                            }
                          }
                        },
                )
              }
      if (downloaded != null) {
        val prepared =
                if (downloaded.size > 16777216) {
                  null
                } else {
                  withContext(Dispatchers.IO) {
                    Base64.encodeToString(downloaded, Base64.NO_WRAP)
                  }
                }
        if (prepared != null) {
          return Result.Photo(prepared)
        }
      }
    }
    return if (
            (item.image == null) &&
                    ((httpUrl == null) || !ClipboardImageLoader.ImageUrlChecker.isImageUrl(httpUrl.toString()))
    ) {
      if (item.text != null) {
        Result.Text(item.text)
      } else if (httpUrl != null) {
        Result.Text(httpUrl.toString())
      } else {
        Result.Empty
      }
    } else {
      Result.Failure
    }
  }

  public companion object {
    // Reads the whole stream, or returns null once it exceeds 16 MiB.
    private fun readBytesWithLimit(stream: InputStream?): ByteArray? {
      if (stream == null) {
        return null
      }
      stream.use {
        val out = ByteArrayOutputStream()
        val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
        var total = 0
        var read = stream.read(buffer)
        while (read != -1) {
          // The check runs before the write, so exactly 16777216 bytes is accepted and one more
          // byte returns null. use still closes the stream on that early return.
          if (total + read > 16777216) {
            return null
          }
          out.write(buffer, 0, read)
          total += read
          read = stream.read(buffer)
        }
        return out.toByteArray()
      }
    }

    /**
     * One client is shared by every instance. cache(null) keeps downloads out of any HTTP cache,
     * and the timeouts make a server that stops responding end in onFailure.
     */
    private val httpClient: OkHttpClient = OkHttpClient.Builder()
                      .cookieJar(CloseableUtils)
                      .cache(null)
                      .connectTimeout(10L, TimeUnit.SECONDS)
                      .readTimeout(10L, TimeUnit.SECONDS)
                      .writeTimeout(15L, TimeUnit.SECONDS)
                      .addInterceptor(
                              // Refuses URLs that carry a user name or password.
                              Interceptor {
                                val request = it.request()
                                val url = request.url
                                if ((url.username.isEmpty()) && (url.password.isEmpty())) {
                                  it.proceed(request)
                                } else {
                                  // The thrown IOException reaches onFailure, so such a URL
                                  // resolves as a failed download with null bytes.
                                  throw IOException("Unsupported image address")
                                }
                              }
                      )
                      .build()
  }
}
