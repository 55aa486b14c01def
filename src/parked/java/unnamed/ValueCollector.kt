package unnamed

/**
 * Collector that forwards every emitted value to [sink].
 *
 * @param T the type of the emitted values.
 */
class ValueCollector<T>(val sink: MutableSink) :
    FlowCollector3<T> {

    /**
     * Forwards [value] to [sink].
     *
     * @param value The value to be emitted.
     */
    override suspend fun emit(value: T) {
        // Values pass through unchanged and in the order they arrive.
        sink.emit(value)
    }
}
