/*
 * ByteSink shorthands: write an entire array, or close without a cause.
 */
package unnamed

public suspend fun ByteSink.writeBytes(bytes: ByteArray) {
    writeFully(bytes, bytes.size)
}

public fun ByteSink.close() {
    close(null)
}
