/*
 * Forwards each result from a ResultListener callback into a ResumableContinuation by resuming it
 * with a success value.
 */
package unnamed

class ContinuationResultListener<T>(val continuation: ResumableContinuation<T>) : ResultListener<T> {

    override fun onResult(result: T) {
        // A result that arrives after the continuation has completed is dropped rather than
        // resuming it again.
        if (continuation.isCompleted()) {
            return
        }
        this@ContinuationResultListener.continuation.resumeWith(Result.success(result))
    }
}
