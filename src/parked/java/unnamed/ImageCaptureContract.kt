/*
 * Activity contract that launches the image-capture action with the target Uri as its output extra
 * and reports success only when the result code is RESULT_OK; it never supplies a synchronous
 * result.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri

class ImageCaptureContract : ActivityContract<Uri, Boolean>() {
    override fun createIntent(context: Context, input: Uri): Intent {
        return Intent("android.media.action.IMAGE_CAPTURE").putExtra("output", input)
    }

    override fun getSynchronousResult(context: Context, input: Uri): ActivityContract.SyncResult<Boolean>? {
        return null
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
        return resultCode == Activity.RESULT_OK
    }
}
