package bytes

import java.io.InputStream

/** Reads a stream to its end. */
class ByteReader {
    fun read(stream: InputStream): ByteArray = stream.readBytes()
}
