/*
 * Streams the source into the write channel in reads of up to 8192 bytes. Each read is copied into
 * a fresh array, wrapped as a pooled segment and written as one chunk. Writing is finished once
 * read returns -1.
 */
package unnamed

import java.nio.ByteBuffer

internal class VideoUploadRequestBody(val source: UploadSourceBuffer) : OutgoingContent.WriteChannelContent() {
    override suspend fun writeTo(sink: ByteWriteChannel) {
        val buffer = Buffer()
        while (this.source.read(8192L, buffer) != -1L) {
            val bytes = buffer.readByteArray(buffer.size)
            val newBuffer = ByteBuffer.wrap(bytes, 0, bytes.size)
            val pool = DefaultByteBufferPool(newBuffer) { }
            val segment = pool.borrow()
            segment.readPosition = 0
            segment.startGap = 0
            segment.limit = segment.capacity
            val segmentChunk = SegmentChunk(segment, SegmentUtils.segmentsByteCount(segment), pool)
            sink.writeBuffer(segmentChunk)
        }
        SharedUtils.finishWriting(sink)
    }
}
