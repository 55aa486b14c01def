/*
 * Handles a file header response. For a ConnectionManager it selects the index and, when
 * pendingQueue holds that index, publishes progress and sends a file request; any other context is
 * stopped.
 */
package unnamed

import com.ralvevan.facerrel.lib.api.sync.vee.VEESyncStateProgress

object SyncStrategy : ParagraphListener {

    override fun handleStatus(strategyContext: ActionCallbacks, response: SyncFileHeaderResponse) {
        val fac = strategyContext as? ConnectionManager
        if (fac != null) {
            val idx = response.fileIndex
            // onSelect runs before the bounds check, so it also sees indexes that pendingQueue
            // does not hold.
            strategyContext.onSelect(idx)
            strategyContext.let {
                with(it as ConnectionManager) {
                    // getOrNull turns a negative or too-large index into a silent no-op; e.g.
                    // index 3 with 3 queued files sends nothing.
                    val file = pendingQueue.getOrNull(idx)
                    if (file != null) {
                        val statusObj = VEESyncStateProgress(
                            lastMessage.get() as String,
                            pendingQueue.size,
                            response.fileIndex
                        )
                        connection.setSyncState(statusObj)
                        val fileRequest = SyncFileRequest(
                            response.fileIndex
                        )
                        // The request is serialized with SyncSerialFormat.Default, tagged with a
                        // type byte by SyncFrames.withType, and sent with a ChunkFactory built
                        // from the queued file.
                        connection.sendMessage(
                            ChunkFactory(file),
                            MessagePayload(
                                SyncFrames.withType(
                                    SyncSerialFormat.Default.encode(SyncFileRequest.serializer(), fileRequest),
                                    6.toByte()
                                )
                            )
                        )
                    }
                }
            }
        } else {
            strategyContext.onStop()
        }
    }
}
