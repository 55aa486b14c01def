package decoding

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import bytes.ByteReader
import java.io.InputStream

/** Decodes an image stream, read whole by its reader. */
class StreamDecoder(private val reader: ByteReader) {
    fun decode(stream: InputStream): Bitmap? {
        val bytes = reader.read(stream)
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
    }
}
