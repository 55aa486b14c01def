/*
 * load fetches url through FirebasePerfUrlConnection, collects the whole response as bytes, and
 * decodes them with an ImageDecoders.Decoder configured with rect.
 */
package unnamed

import android.graphics.ImageDecoder
import android.graphics.Rect
import android.net.Uri
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import java.net.URL
import java.nio.ByteBuffer

class UrlImageDecoder(
	@JvmField val url: URL,
	@JvmField val rect: Rect,
) : ResourceLoader {
	override fun load(comparable: Comparable<*>?): Any? {
		// A null or non-Uri argument makes this cast throw before anything is fetched.
		val uri = comparable as Uri
		// Read the whole stream into memory before decoding
		val bytes = StreamHandler(ByteArrayCollector()).handle(FirebasePerfUrlConnection.openStream(url)) as ByteArray
		// The byte-buffer source is built from data that is already complete, so decoding does no
		// further reads from the connection.
		val create: ImageDecoder.Source = ImageDecoder.createSource(ByteBuffer.wrap(bytes))
		return ImageDecoders.Decoder(rect).decode(create)
	}
}
