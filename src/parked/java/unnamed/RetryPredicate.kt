/*
 * Extends PendingResult with checks for retryable throwables and matching results.
 */
package unnamed

interface RetryPredicate<T> : PendingResult<T> {

    fun isRetryable(throwException: Throwable): Boolean

    fun matches(result: T): Boolean

}
