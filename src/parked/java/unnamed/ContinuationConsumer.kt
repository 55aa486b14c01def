/*
 * Resumes the continuation with success for every accepted value, cast to Callback.Success.
 */
package unnamed

class ContinuationConsumer<T>(val continuation: Continuation2) : ValueConsumer {
    override fun accept(t: Any?) {
        continuation.resumeWith(Result.success(t as Callback.Success?))
    }
}
