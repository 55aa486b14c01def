/*
 * Background task that takes raw watchface bytes and starts an upload for them, returning true
 * once the upload is handed to the executor.
 */
package unnamed

import android.content.Context
import com.ralvevan.facerrel.ui.views.syncbutton.IsSyncingButtonStateView

class WatchfaceSyncTask2(
    context: Context,
    val watchfaceID: String,
    val enableNotification: Boolean,
    val syncButton: IsSyncingButtonStateView?
) : BaseTask(context) {
    override fun handleKotlin(input: Any?): Any {
        // Input that is not RawData, or whose bytes are null or empty, yields false and starts
        // nothing.
        when(input) {
            !is RawData -> return false
            else -> input
        }.bytes?.let { bytes ->
            if (bytes.size == 0) return false
            // Create a WatchfaceUploadTask to handle this watchface upload
            val helper: ConnectionHelper = ConnectionHelper.getInstance(context.applicationContext).also { helper1 ->
                // Attach the syncButton to the helper
                helper1.syncButtonView = syncButton
            }
            val uploadTask = WatchfaceUploadTask(
                helper,
                bytes,
                watchfaceID,
                enableNotification
            )

            // Execute the task
            uploadTask.executeOnExecutor(getExecutor())
            // True only means the upload task was submitted, not that it finished.
            return true
        }
        return false
    }
}
