package task

import android.content.Context
import android.content.Intent
import android.os.AsyncTask
import callback.FaceDeleteCallback
import com.ralvevan.facerrel.lib.file.FileWatchfaceCache
import com.ralvevan.facerrel.lib.model.watchface.operation.DeleteWatchfaceFromCacheOperation
import repository.WatchfaceRepository
import storage.FileLayout
import java.io.File

/**
 * Removes a face from the watch: its entry, its file and its copies in the face store
 * ([FileWatchfaceCache], whose listeners hear [FileWatchfaceCache.ACTION_FILE_REMOVED]). The callback
 * hears how it went.
 */
@Suppress("DEPRECATION")
class DeleteFaceTask(context: Context, private val callback: FaceDeleteCallback?) : AsyncTask<String, Void, Boolean>() {

    private val context: Context = context.applicationContext

    private var removedFromStore = false

    override fun doInBackground(vararg ids: String?): Boolean {
        val id = ids.firstOrNull() ?: return false
        File(FileLayout.from(context).watchfaceDir, id).delete()
        removedFromStore = DeleteWatchfaceFromCacheOperation(context).execute(id) == true
        return WatchfaceRepository.getInstance().remove(id)
    }

    override fun onPostExecute(deleted: Boolean) {
        if (removedFromStore) {
            context.sendBroadcast(Intent(FileWatchfaceCache.ACTION_FILE_REMOVED).setPackage(context.packageName))
        }
        callback?.onDeleted(deleted)
    }
}
