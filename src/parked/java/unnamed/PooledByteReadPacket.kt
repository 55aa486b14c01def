/*
 * Wraps an existing chunk chain as a read packet that never prefetches further chunks and writes
 * nothing out to a ByteBuffer. Copy duplicates the whole chain.
 */
package unnamed

import java.nio.ByteBuffer

public class PooledByteReadPacket(
    head: ChunkBuffer,
    remaining: Long,
    pool: ObjectPool<ChunkBuffer>,
) : ByteReadPacketBase(head, remaining, pool) {
    init {
        // Flags at construction that no further chunks will arrive.
        if (!noMoreChunksAvailable) {
            noMoreChunksAvailable = true
        }
    }

    override fun prefetchHead(): ChunkBuffer? = null

    override fun writeTo(destination: ByteBuffer) {
    }

    /** Copies this packet, duplicating every chunk of the chain. */
    public fun copy(): PooledByteReadPacket {
        val first = head
        val copiedHead = first.duplicate()
        var source = first.next
        var tail = copiedHead
        // Each chunk is duplicated and linked after the previous copy, so the copied chain keeps
        // the original order.
        while (source != null) {
            val chunkCopy = source.duplicate()
            tail.next = chunkCopy
            tail = chunkCopy
            source = source.next
        }
        return PooledByteReadPacket(copiedHead, remaining, pool)
    }

    override fun toString(): String = "ByteReadPacket($remaining bytes remaining)"

    public companion object {
        /** An empty [PooledByteReadPacket]. */
        public val EMPTY: PooledByteReadPacket =
            PooledByteReadPacket(ChunkBuffer.Empty, 0, ChunkBuffer.Pool)
    }
}
