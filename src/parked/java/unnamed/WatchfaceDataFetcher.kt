/*
 * Fetches a watchface record by id, downloads its data file at the chosen resolution, and emits
 * the bytes to the subscriber.
 */
package unnamed

import com.parse.ParseObject

import java.io.IOException
import java.io.InputStream

class WatchfaceDataFetcher(
    val objectId: String,
    builder: WatchfaceDataLoader3.DefaultWatchfaceDataRequestBuilder,
    val fullResolution: Boolean
) : SubscribeAction {
    @Throws(IOException::class)
    override fun subscribe(subscriber: ByteEmitter.Subscriber) {
        val parseObject = ParseObject.createWithoutData(WatchfaceObject::class.java, objectId).fetch<WatchfaceObject>()
        // A null fetch skips both onNext and onError, so the subscriber only sees completion.
        if (parseObject != null) {
            val dataUrl = parseObject.resolveUrl(fullResolution)
            var bytes: ByteArray? = null
            if (dataUrl != null) {
                val inputStream = UrlStreamOpener().open(dataUrl) as InputStream?
                if (inputStream != null) {
                    bytes = StreamReader2.readAll(inputStream)
                }
            }

            if (bytes != null) {
                subscriber.onNext(bytes)
            } else {
                // Reached when the URL, the stream or the read yields null.
                subscriber.onError(IllegalStateException("Watchface did not have associated Face data."))
            }
        }
        // This runs after onError as well.
        subscriber.onComplete()
    }
}
