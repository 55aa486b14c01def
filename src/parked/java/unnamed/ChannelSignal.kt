package unnamed

class ChannelSignal {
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
