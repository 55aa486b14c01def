/*
 * Declares an interface for handling buffered data: processing int channel and message arrays into
 * an IOBuffer, computing a timestamp, sizing BufferSlot entries, and encoding a range of slots
 * into a Sizable result.
 */
package unnamed

interface BufferCodec {
    fun processBuffers(
        howMuch: Int,
        channel: IntArray,
        message: IntArray,
        factory: IOBuffer
    )
    fun computeTimestamp(dropped: Boolean, frameRate: Int, total: Int, timestamp: Int): Long
    fun getBufferSize(metrics: BufferSlot): Int
    fun getCapacity(metrics: BufferSlot): Int
    fun encodeFrame(
        animArr: Array<BufferSlot>,
        path: IOBuffer,
        numCurrentAnims: IntArray,
        start: Int,
        end: Int,
        offsets: IntArray?,
        index: Int,
        count: Int,
        limit: Int
    ): Sizable
}
