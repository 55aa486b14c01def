/*
 * Declares two checks: whether a throwable is retryable and whether a network exists.
 */
package unnamed

interface ErrorPolicy : gh1 {
fun isRetryable(throwable: Throwable): Boolean
fun hasNetwork(): Boolean
}
