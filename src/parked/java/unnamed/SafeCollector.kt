/*
 * Both members throw NullPointerException. Before throwing, b wraps the current coroutine context
 * in a SafeCollector and releases its interception in finally.
 */
package unnamed

import kotlin.coroutines.coroutineContext

class mV2<T> : jK0<T> {
    override suspend fun a(value: T) {
        throw NullPointerException()
    }

    suspend fun b() {
        val safeCollector = SafeCollector<T>(null, coroutineContext)
        try {
            throw NullPointerException()
        } finally {
            safeCollector.releaseIntercepted()
        }
    }
}
