/*
 * Callback contract that receives action callbacks together with a sync manifest response.
 */
package unnamed

interface EventHandler {
    
    fun handle(actionCallbacks : ActionCallbacks, manifestResponse : SyncManifestResponse)
}
