/*
 * Detects sync responses that arrive out of step for a V1 sync strategy context and ends that sync
 * when they do. isUnexpectedResponse compares the response's type and payload with the sync status
 * and device name held by the request. handleOutOfStepResponse then logs a warning, reports an
 * UnexpectedMessage failure through the session transport and cancels the sync. The handler casts
 * the request without checking, so a request that is not a V1 context throws ClassCastException
 * there.
 */
package unnamed

import android.util.Log

import com.ralvevan.facerrel.lib.api.sync.vee.VEESyncStateFailure
import com.ralvevan.facerrel.lib.api.sync.vee.syncstrategy.v1.SyncStrategyContextV1

class SyncResponseHandler(
    val syncManifestResponseReceiver: ResultCallback3 = SharedUtils,
    val syncFileHeaderResponseReceiver: FileHeaderResponseReceiver = AppUtilities,
    val syncFileResponseReceiver: FileResponseReceiver = TypeUtils.fileResponseReceiver,
    val syncCompleteResponseReceiver: CompleteResponseReceiver = DensityProvider2.syncCompleteReceiver,
    val syncErrorHandler: SyncErrorHandler = SyncErrorHandler
) {
    companion object {

        fun isUnexpectedResponse(request: ClientRequest, response: SyncResponse): Boolean {
            if (request is SyncStrategyContextV1) {
                val sessionState = request.syncStatus.get()
                val syncedFace = request.deviceName.get()
                // Manifest and complete responses must also name the synced device. A
                // FileHeaderMessage with value 3 passes only if the status equals
                // FileHeaderResponse(3), and footers are checked the same way.
                return when (response) {
                    is SyncManifestResponse -> sessionState != SyncStatus.ManifestResponse || response.faceId != syncedFace
                    is FileHeaderMessage -> sessionState != SyncStatus.FileHeaderResponse(response.value)
                    is FileFooterMessage -> sessionState != SyncStatus.FileFooterResponse(response.value)
                    is CompleteMessage -> sessionState != SyncStatus.CompleteResponse || response.value != syncedFace
                    else -> false
                }
            }
            // Requests that are not V1 contexts are never flagged.
            return false
        }

        fun handleOutOfStepResponse(request: ClientRequest, response: SyncResponse) {
            val syncSession = request as SyncStrategyContextV1

            // Log the unexpected response as a warning.
            Log.w(SyncResponseHandler::class.java.simpleName, "Out-of-Step Response: " +
                    "expected ${syncSession.syncStatus.get().description} but received [" + response + "]; " +
                    "ending the sync."
            )

            // end the sync session
            syncSession.transport.notifyFailure(
                VEESyncStateFailure(
                    syncSession.deviceName.get(),
                    SyncErrorReason.UnexpectedMessage
                )
            )
            syncSession.cancelSyncIfRunning()
        }
    }
}
