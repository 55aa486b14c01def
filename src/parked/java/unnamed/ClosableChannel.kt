/*
 * Receiving awaits the job's value cast to T; isRetryable wraps the error in RetrofitException and
 * passes it to enqueueOneIfEmpty.
 */
package unnamed

class ClosableChannel<T>(active: Boolean) : JobSupport(active), RecyclerBinder<T> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun receiveCatching(): T = awaitValue() as T

    override fun isRetryable(e: Throwable) = enqueueOneIfEmpty(RetrofitException(false, e))
}
