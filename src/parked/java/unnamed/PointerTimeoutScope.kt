/*
 * Suspending pointer-input scope exposing a timeout, view configuration, an event stream and
 * per-pass dispatch; defaultTimeout is 0 unless overridden.
 */
package unnamed

interface PointerTimeoutScope : Hk0 {
    val defaultTimeout: Long
        get() = 0L
    val viewConfiguration: yo3

    val timeoutMillis: Long
    val eventStream: Kc2

    suspend fun dispatchEvent(pass: Lc2): Kc2

    suspend fun <R> withTimeout(timeMillis: Long, block: suspend PointerTimeoutScope.() -> R): R {
        return block()
    }

    suspend fun <R> withTimeoutOrNull(timeMillis: Long, block: suspend PointerTimeoutScope.() -> R): R? {
        return block()
    }
}
