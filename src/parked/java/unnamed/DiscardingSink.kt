/*
 * Discards every write by skipping the given byte count from the source; flush and close do
 * nothing.
 */
package unnamed

class DiscardingSink : ie3 {
    override fun i0(byteCount: Long, source: uA) {
        source.skip(byteCount)
    }

    override fun n(): cB3 {
        return cB3.d
    }

    override fun flush() {
        // Do nothing
    }

    override fun close() {
        // Do nothing
    }
}
