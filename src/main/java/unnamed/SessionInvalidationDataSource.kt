package unnamed

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

/** Tells the app that the server refused the session (Parse error 209), so that it signs out. */
class SessionInvalidationDataSource {
    /**
     * Replays nothing and keeps the two newest unread values, dropping the oldest, so emit never
     * suspends.
     */
    val channel = MutableSharedFlow<Boolean>(0, 2, BufferOverflow.DROP_OLDEST)

    suspend fun sendSignal(value: Boolean): MutableSharedFlow<Boolean> {
        channel.emit(value)
        return channel
    }

    suspend fun emitFalse() {
        channel.emit(false)
    }
}
