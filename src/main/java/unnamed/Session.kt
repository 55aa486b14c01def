/*
 * Declares three operations, flush, reset and close, and leaves their behavior to implementers.
 */
package unnamed

interface Session {
    fun flush()

    fun reset()

    fun close()
}
