/*
 * Sends Boolean values into an event sink created with a replay of one that drops the oldest value
 * on overflow; the no-argument emit sends false.
 */
package unnamed

class EventEmitter {
    val events: ErrorEventSink =
            ByteEncoder.createFlow(
                    replay = 1,
                    onBufferOverflow = OverflowStrategy.DROP_OLDEST,
            )

    suspend fun emitValue(value: Boolean): ErrorEventSink {
        events.emit(value)
        return events
    }

    suspend fun emit() = events.emit(false)
}
