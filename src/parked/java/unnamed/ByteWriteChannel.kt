/*
 * Suspending writes of chunks, arrays, segments and frame headers, plus flush, a closed-for-write
 * check and cancel.
 */
package unnamed

interface ByteWriteChannel {
    suspend fun writeBuffer(chunk: SegmentChunk)

    suspend fun writeArray(bytes: ByteArray, offset: Int)

    suspend fun writePacket(segment: Segment)

    suspend fun writeFrame(header: FrameHeader)

    fun isClosedForWrite(): Boolean

    fun flush()

    fun cancel(cause: Throwable?): Boolean
}
