/*
 * Applies only when the body is a ByteReadChannel and an InputStream was requested. It wraps the
 * channel in an InputStream and emits a new container, and any other body emits nothing.
 */
package unnamed

import java.io.InputStream
import kotlinx.coroutines.Job

internal suspend fun SubjectContextScope<HttpResponseContainer, ComposeCursor>.platformResponseTransformer(container: HttpResponseContainer) {
    val type = container.expectedType
    val value = container.response
    if (value !is ByteReadChannel) return
    if (type.type == InputStream::class) {
        val reader = ByteChannelReader(tag.coroutineContext[Job], value)
        val inputStream = object : InputStream() {
            override fun available(): Int = reader.getChannel().remaining

            // Closing the stream also closes the reader and marks the response complete.
            override fun close() {
                super.close()
                reader.close()
                tag.response.complete()
            }

            override fun read(): Int = reader.read()

            override fun read(b: ByteArray, off: Int, len: Int): Int = reader.read(b, off, len)
        }
        val responseContainer = HttpResponseContainer(type, inputStream)
        emitTo(responseContainer)
    }
}
