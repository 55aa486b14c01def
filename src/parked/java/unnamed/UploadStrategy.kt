/*
 * Advances a chunked sync by one step for an open SyncSession. If a chunk exists at index i, it
 * sends a header for that chunk. Otherwise it records completion and sends a message carrying the
 * device name. Each message is serialized with SerialCodec, framed by PacketBuilder with its own
 * number, and passed to checkPayloadLimit.
 */
package unnamed

import java.util.zip.Adler32

object UploadStrategy : UploadStrategyContract {
    override fun apply(strategyContext: ClientRequest, i: Int) {
        if (strategyContext.isOpen()) {
            // The index is set before the type check, so an open context that is not a SyncSession
            // only gets its index updated.
            strategyContext.setIndex(i)
            if (strategyContext is SyncSession) {
                val file = strategyContext.pendingChunks.getOrNull(i)
                if (file != null) {
                    strategyContext.syncStatus.set(TransferResponse.FileHeaderResponse(i))
                    // The header carries the chunk name, index i, the byte length, and an Adler-32
                    // checksum computed over the whole array returned by data.array().
                    val d = file.data.array()
                    val size = d.size
                    val crc = Adler32()
                    crc.update(d)
                    val y = SerialCodec.Default.encode(
                        SyncFileHeader.serializer(),
                        SyncFileHeader(file.name, i, size, crc.value)
                    )
                    val bytes = PacketBuilder.build(y, 3)
                    SyncSession::class.java.simpleName
                    strategyContext.checkPayloadLimit(BleAdvertiseBytes(bytes))
                    return
                }
                // No chunk at this index: the transfer is complete
                if (strategyContext.isOpen()) {
                    strategyContext.setIndex(99999)
                    strategyContext.syncStatus.set(TransferResponse.CompleteResponse)
                    val s = strategyContext.deviceName.get()
                    SyncSession::class.java.simpleName
                    val yx = SerialCodec.Default.encode(
                        SyncCompleteMessage.serializer(),
                        SyncCompleteMessage(s!!)
                    )
                    strategyContext.checkPayloadLimit(BleAdvertiseBytes(PacketBuilder.build(yx, 8)))
                }
            }
        }
    }
}
