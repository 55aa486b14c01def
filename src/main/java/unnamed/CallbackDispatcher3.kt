/*
 * Suspending contract that fires a callback for an optional function URL.
 */
package unnamed

interface CallbackDispatcher3 {
    suspend fun fireCallback(functionUrl: String?)
}
