/*
 * Density with view configuration that runs suspend blocks on a CoroutineScope4 receiver.
 */
package unnamed

interface ComposeViewScope : Density {
    val viewConfiguration: ViewConfiguration

    suspend fun <R> runInScope(block: suspend CoroutineScope4.() -> R): R
}
