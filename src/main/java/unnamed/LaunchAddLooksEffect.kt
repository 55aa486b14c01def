package unnamed

import android.content.Intent
import com.ralvevan.facerrel.ui.activities.looks.AddLooksActivity
import com.ralvevan.facerrel.ui.activities.looks.LooksCameraActivity

/**
 * Only a processed picture launches AddLooksActivity. The camera activity then finishes.
 */
internal fun LaunchAddLooksEffect(state: ProcessingState, activity: LooksCameraActivity) {
    if (state is ProcessingState.Processed) {
        val uri = state.uri
        val fileType = if (state.mediaInfo.mimeType?.startsWith("video/") == true) LooksFileType.VIDEO else LooksFileType.IMAGE
        val intent = Intent(activity, AddLooksActivity::class.java)
        // AddLooksFragment parses the extra back into the Uri that it reads the picture from.
        intent.putExtra("fileUriExtra", uri.toString())
        // The file type is sent as an ordinal, so the receiver must keep the same enum order.
        intent.putExtra("fileTypeExtra", fileType.ordinal)
        activity.startActivity(intent)
        activity.finish()
    }
}
