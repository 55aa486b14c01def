package unnamed

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.AsyncTask
import android.util.Log
import androidx.wear.remote.interactions.RemoteActivityHelper
import java.util.concurrent.Executors

/**
 * Opens the app's store page on each connected watch, so that the user can install the watch's
 * app there. [owner] is the screen that asked for it. The result is how many watches opened it.
 */
class InstallWatchAppTask(
    private val owner: Any?,
    private val client: WearMessageClient,
    context: Context,
) : AsyncTask<Void, Void, Int>() {

    private val context: Context = context.applicationContext

    override fun doInBackground(vararg params: Void?): Int {
        val storePage = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.packageName))
            .addCategory(Intent.CATEGORY_BROWSABLE)
        val executor = Executors.newSingleThreadExecutor()
        val helper = RemoteActivityHelper(context, executor)
        var opened = 0
        try {
            for (node in client.connectedNodes()) {
                try {
                    helper.startRemoteActivity(storePage, node.id).get()
                    opened++
                } catch (e: Exception) {
                    Log.w(InstallWatchAppTask::class.java.simpleName, "Could not open the store on watch [${node.id}] for $owner.", e)
                }
            }
        } finally {
            executor.shutdown()
        }
        return opened
    }
}
