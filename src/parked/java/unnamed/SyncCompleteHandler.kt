/*
 * Handles a sync response by posting a completion or failure state for the last watch face, then
 * resets timers on success or stops the connection otherwise.
 */
package unnamed

import com.ralvevan.facerrel.lib.api.sync.vee.VEESyncState
import com.ralvevan.facerrel.lib.api.sync.vee.VEESyncStateComplete
import com.ralvevan.facerrel.lib.api.sync.vee.VEESyncStateFailure

object SyncCompleteHandler : EventSink2 {

    override fun onEvent(
        strategyContext: ActionCallbacks,
        response: SyncResponse
    ) {

        // Any context that is not a ConnectionManager is just stopped, without posting an event.
        val sr = strategyContext as? ConnectionManager

        if (sr == null) {
            strategyContext.onStop()
            return
        }

        val watchFace = sr.lastMessage.get()
        // A null error code counts as success.
        val errCode =
            response.errorCode ?: SyncErrorCode.NoError
        val success = errCode == SyncErrorCode.NoError

        LogUtils.log(
            4,
            BleSessionFactory::class.java.simpleName,
            "Sync completed for watchface [$watchFace]",
            null
        )

        val event: VEESyncState = if (success) {
            // Both branches assert that the last message is non-null, so a missing watch face
            // throws here.
            VEESyncStateComplete(
                watchFace!!,
                sr.pendingQueue.size
            )
        } else {
            VEESyncStateFailure(
                watchFace!!,
                errCode
            )
        }

        sr.connection.post(event)

        if (success) {
            sr.disposed.set(false)
            sr.eventTimer.disposeAll()
            sr.eventTimer.disposedSubject.publish(true)
        } else {
            sr.onStop()
        }
    }
}
