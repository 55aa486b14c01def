/*
 * Wraps a byte channel in a reader that decodes it as UTF-8.
 */
package unnamed

class Utf8StreamReader(stream: ByteChannelReader) {
    val reader = StreamReader(stream, Charsets.UTF_8)
}
