package unnamed

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.AsyncTask
import androidx.core.content.FileProvider
import java.io.File
import java.io.FileOutputStream

/** Shares a picture with other apps through the app's FileProvider (the share folder of share_paths). */
class ImageShareHandler(val activity: Activity) {

    /** Writes [bitmap] as a PNG into the share folder; the intent that sends it. */
    fun createIntent(bitmap: Bitmap): Intent {
        val file = File(File(activity.cacheDir, "unified_share").apply { mkdirs() }, "shared_image.png")
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val uri = FileProvider.getUriForFile(activity, activity.packageName, file)
        return Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, uri)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }

    fun share(intent: Intent) =
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share_chooser_title)))
}

/** Writes the picture off the main thread, then opens the share chooser. */
class ShareTask(private val handler: ImageShareHandler) : AsyncTask<Bitmap, Void, Intent>() {
    override fun doInBackground(vararg params: Bitmap): Intent = handler.createIntent(params[0])

    override fun onPostExecute(result: Intent) = handler.share(result)
}
