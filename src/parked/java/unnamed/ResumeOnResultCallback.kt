/*
 * Resumes a suspended coroutine with the accepted result cast to ResultEvent.Completed. A result
 * of any other type throws ClassCastException.
 */
package unnamed

import kotlinx.coroutines.CancellableContinuation

private class ResumeOnResultCallback<T>(
    private val continuation: CancellableContinuation<ResultEvent.Completed>,
) : ValueConsumer<T> {
    override fun accept(result: T) {
        val event = result as ResultEvent.Completed
        continuation.resumeWith(Result.success(event))
    }
}
