/*
 * Handles actor messages for a SingleProcessDataStore: updates go to handleUpdate, while reads
 * load only when the store is uninitialized or still shows the failure the reader saw.
 */
package unnamed

class DataStoreActorLambda(private val store: SingleProcessDataStore<Any>) : suspend (SingleProcessDataStore.Message<Any>) -> Unit {
    override suspend operator fun invoke(message: SingleProcessDataStore.Message<Any>) {
        when (message) {
            is SingleProcessDataStore.Message.Read -> {
                // A ReadException is re-read only when it is the same instance the reader saw, so
                // a failure that a newer read has replaced is not retried.
                when (val state = store.downstreamFlow.value) {
                    is Data -> {}
                    is ReadException -> if (state === message.lastState) store.readAndInitOrPropagateAndThrowFailure()
                    UnInitialized -> store.readAndInitOrPropagateAndThrowFailure()
                    is Final -> error("Can't read in final state.")
                    else -> {}
                }
            }
            is SingleProcessDataStore.Message.Update -> store.handleUpdate(message)
        }
    }
}
