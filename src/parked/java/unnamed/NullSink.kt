package unnamed

/**
 * A sink that drops all data written to it.
 */
internal class NullSink : ByteSinkChannel {
    override val output: Timeout
        get() = Timeout.NONE

    override fun flush() {
        // Nothing to do
    }

    override fun close() {
        // Nothing to do
    }

    override fun writeFrom(byteCount: Long, source: BufferedSource) {
        // Skipping still consumes the bytes, so the source advances as if they were written.
        source.skip(byteCount)
    }
}
