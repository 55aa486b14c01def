/*
 * Handles one transfer response for a sync session. A context that is not a SyncSession is
 * cancelled, and an inactive session is left alone. An active session marks the response's file
 * index done. If a pending chunk sits at that index, it then reports progress and writes that
 * chunk to the session's transport, followed by a packed footer.
 */
package unnamed

import com.ralvevan.facerrel.lib.api.sync.vee.VEESyncStateProgress

/** The sync session's result strategy: a file the watch has taken is marked done and its next chunk goes out. */
object ResultStrategy : ResultCallback {
    override fun onResult(strategyContext: StrategyContext, response: TransferResponse) {
        val syncSession = when (strategyContext) {
            is SyncSession -> strategyContext
            else -> null
        }
        when {
            // Only an active session acts on a response; an inactive one drops it without being
            // cancelled.
            syncSession != null -> when {
                strategyContext.isActive() -> {
                    val index = response.fileIndex
                    // The index is marked done before the chunk at that same index is looked up.
                    // Because getOrNull is used below, an index past the end of pendingChunks
                    // sends nothing.
                    strategyContext.markDone(index)
                    when (strategyContext) {
                        is SyncSession -> strategyContext
                        else -> null
                    }?.let { session ->
                        val pendingChunks = session.pendingChunks
                        (pendingChunks.getOrNull(index) as SyncChunk?)?.let { file ->
                            session.syncStatus.set(SyncStatus.Progress(index))
                            // Built from the device name, the number of pending chunks and the
                            // response index, so 5 pending chunks and index 2 give (name, 5, 2).
                            val state = VEESyncStateProgress(
                                session.deviceName.get() as String,
                                pendingChunks.size,
                                index
                            )
                            val sink = session.transport
                            sink.setSyncState(state)
                            val batch = MessageBatch(file)
                            val footer = SyncFileFooter(index)
                            val json = JsonFormat.Default
                            // The footer carries the file index as JSON and is packed with a fixed
                            // type byte. It then goes out with the batch in a single writeMessage
                            // call.
                            val footerBytes = MessagePacking.pack(
                                json.encodeToString(SyncFileFooter.serializer(), footer),
                                6.toByte()
                            )
                            sink.writeMessage(batch, BleAdvertiseBytes(footerBytes))
                        }
                    }
                }

                else -> Unit
            }

            else -> strategyContext.cancel()
        }
    }
}
