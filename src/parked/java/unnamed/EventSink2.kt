/*
 * Declares one callback that receives action callbacks together with a sync response.
 */
package unnamed

interface EventSink2 {
    fun onEvent(callbacks: ActionCallbacks, response: SyncResponse)
}
