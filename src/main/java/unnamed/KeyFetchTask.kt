package unnamed

import android.content.Context
import android.content.Intent
import android.os.AsyncTask
import android.util.Log
import com.parse.ParseQuery
import com.ralvevan.facerrel.sync.RemoteSyncService

/**
 * Reads the face locks' keys from the server into LockManager's cache; with [notifyResult] it then
 * tells this app that the keys are in (actionParseKeysFetched), so a waiting lock request goes on.
 */
@Suppress("DEPRECATION")
class KeyFetchTask(context: Context) : AsyncTask<Void, Void, List<ParseKeyObject>?>() {
    private val context: Context = context.applicationContext

    @JvmField
    var notifyResult = false

    @Deprecated("AsyncTask")
    override fun doInBackground(vararg params: Void?): List<ParseKeyObject>? =
        try {
            ParseQuery.getQuery(ParseKeyObject::class.java).find()
        } catch (e: Exception) {
            Log.w(KeyFetchTask::class.java.simpleName, "Could not fetch the lock keys", e)
            null
        }

    @Deprecated("AsyncTask")
    override fun onPostExecute(keys: List<ParseKeyObject>?) {
        // The service's keys sync is done: the next keys command may run again.
        synchronized(RemoteSyncService::class.java) {
            if (RemoteSyncService.keysSyncTask === this) {
                RemoteSyncService.keysSyncTask = null
            }
        }
        if (keys != null) {
            LockManager.getInstance(context).cacheKeys(keys)
        }
        if (notifyResult) {
            context.sendBroadcast(Intent("actionParseKeysFetched").setPackage(context.packageName))
        }
    }
}
