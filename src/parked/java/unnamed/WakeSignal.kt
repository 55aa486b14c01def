package unnamed

/**
 * Defines a wake signal.
 * We can wait for a wake signal and wake it.
 */
    open class WakeSignal<TType> {
        private val channel = ChannelFactory.createChannel<TType>(-1)

        /**
         * Suspends until wake sends a value.
         */
        suspend fun waitForWake(): TType {
            return channel.receive()
        }

        /**
         * trySend never suspends. If the channel refuses the value, the failure is rethrown with
         * its cause attached.
         */
        fun wake(value: TType) {
            val result = channel.trySend(value)
            if (result.isFailure) {
                throw Exception("WaiterWithValue.wait failed", result.exceptionOrNull())
            }
        }
    }
