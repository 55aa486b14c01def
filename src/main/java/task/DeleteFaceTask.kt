package task

import android.content.Context
import android.os.AsyncTask
import callback.FaceDeleteCallback
import repository.WatchfaceRepository
import storage.FileLayout
import java.io.File

/** Removes a face from the watch: its entry and its file. The callback hears how it went. */
@Suppress("DEPRECATION")
class DeleteFaceTask(context: Context, private val callback: FaceDeleteCallback?) : AsyncTask<String, Void, Boolean>() {

    private val context: Context = context.applicationContext

    override fun doInBackground(vararg ids: String?): Boolean {
        val id = ids.firstOrNull() ?: return false
        File(FileLayout.from(context).watchfaceDir, id).delete()
        return WatchfaceRepository.getInstance().remove(id)
    }

    override fun onPostExecute(deleted: Boolean) {
        callback?.onDeleted(deleted)
    }
}
