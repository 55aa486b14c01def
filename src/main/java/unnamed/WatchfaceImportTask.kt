/*
 * Imports a face off the main thread: doInBackground passes only the first stream to the handler's
 * import, and onPostExecute closes the dialog and then hands the resulting file, or null, to the
 * handler.
 */
package unnamed

import android.app.Activity
import android.app.ProgressDialog
import android.os.AsyncTask
import android.util.Log
import java.io.File
import java.io.InputStream

/** Imports the face read from the given stream through [handler], with [progressDialog] shown until it ends. */
class WatchfaceImportTask(
    private val handler: ImportedWatchfaceHandler,
    private val progressDialog: ProgressDialog,
    private val activity: Activity,
) : AsyncTask<InputStream, Void, File?>() {

    override fun doInBackground(vararg params: InputStream?): File? = handler.import(params.firstOrNull())

    override fun onPostExecute(result: File?) {
        // The dismiss is skipped once the activity is finishing, but the handler still gets the
        // result.
        if (!activity.isFinishing) {
            try {
                progressDialog.dismiss()
            } catch (e: Exception) {
                Log.w(WatchfaceImportTask::class.java.simpleName, "Unable to dismiss the import dialog; ignoring.", e)
            }
        }
        handler.handle(result)
    }
}
