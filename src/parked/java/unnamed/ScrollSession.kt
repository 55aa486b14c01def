/*
 * Session contract with a SyncState2 event flow, suspend calls for flinging, awaiting a stop and
 * handling pongs, and a six-second default timeout.
 */
package unnamed

import kotlin.time.DurationUnit
import kotlin.time.toDuration

interface ScrollSession {
    companion object DEFAULT {
        val DEFAULT_TIMEOUT: Long = 6.toDuration(DurationUnit.SECONDS).inWholeMilliseconds
    }

    val events: Flow<SyncState2>

    suspend fun performFling(pid: PingPayload): Boolean

    suspend fun awaitStop()

    suspend fun handleEvent(message: WatchMessage.PongMessage)
}
