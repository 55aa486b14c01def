/*
 * Copies every value a stream emits into a snapshot state, so the state always holds the latest
 * emission.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

class SnapshotStateCollector(private val coroutineContext: CoroutineContext, private val flow: ValueStream<Any?>) {
    suspend fun collectInto(mutableState: MutableSnapshotState) {
        // An empty context needs no switch, so collection runs in the caller's context; any other
        // context goes through withContextSafe.
        if(this.coroutineContext == EmptyCoroutineContext) {
            this.flow.collect(LambdaObserver(mutableState))
            return
        }
        AppUtilities.withContextSafe(this.coroutineContext){
            flow.collect(LambdaObserver(mutableState))
        }
    }

    class LambdaObserver(private val mutableState: MutableSnapshotState) : ValueCollector<Any?> {
        override suspend fun emit(value: Any?) {
            mutableState.value = value
        }
    }
}
