package unnamed

import android.content.Intent
import com.ralvevan.facerrel.ui.activities.looks.AddLooksActivity
import com.ralvevan.facerrel.ui.activities.looks.LooksCameraActivity

/**
 * Only MediaReady launches AddLooksActivity. The camera activity then finishes.
 */
internal fun LaunchAddLooksEffect(state: UiState3, activity: LooksCameraActivity) {
    if (state is UiState3.MediaReady) {
        val uri = state.uri
        val fileType = state.fileType
        val intent = Intent(activity, AddLooksActivity::class.java)
        intent.putExtra("fileUriExtra", uri.getPath())
        // The file type is sent as an ordinal, so the receiver must keep the same enum order.
        intent.putExtra("fileTypeExtra", fileType.ordinal)
        activity.startActivity(intent)
        activity.finish()
    }
}
