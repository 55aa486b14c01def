/*
 * Callback that receives a client request together with its sync manifest response.
 */
package unnamed

interface ResultCallback3 {
  fun onResult(request: ClientRequest, response: SyncManifestResponse)
}
