/*
 * Abstract Sink that passes write, flush, timeout and close straight to a delegate; subclasses may
 * override write, flush and close, but timeout and toString are final.
 */
package unnamed

abstract class ForwardingSink(
    private val delegate: Sink
) : Sink {

    override fun write(byteCount: Long, source: Buffer2) {
        delegate.write(byteCount, source)
    }

    override fun flush() {
        delegate.flush()
    }

    final override fun timeout() = delegate.timeout()

    override fun close() {
        delegate.close()
    }

    final override fun toString() = "${this::class.java.simpleName}($delegate)"
}
