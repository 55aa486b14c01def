/*
 * Receives upstream values for a transform-latest flow. Each value cancels and awaits the
 * transform job of the previous value, then launches a new job for itself and stores it in the
 * shared box.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.ChildCancelledException
import kotlinx.coroutines.launch

class TransformLatestCollector<T, R>(
    private val resultBox: ResultBox<Job?>,
    private val scope: CoroutineScope,
    private val flow: TransformLatestFlow<T, R>,
    private val downstream: FlowCollector<R>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Cancel the transform still running for the previous value and wait until it has finished.
        resultBox.value?.run {
            cancel(ChildCancelledException())
            // Joining before launching means two transforms never emit downstream at the same
            // time.
            join()
        }
        // An undispatched start runs the transform on the current thread up to its first
        // suspension before emit returns.
        resultBox.value = scope.launch(start = CoroutineStart.UNDISPATCHED) {
            flow.transform(downstream, value)
        }
    }
}
