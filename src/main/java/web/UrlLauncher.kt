/*
 * Asks the Wear OS node client for the connected nodes and hands them to a URL opener on the main
 * thread. When asked, it also starts the open-on-phone confirmation.
 */
package web

import android.content.Context
import android.content.Intent
import androidx.wear.activity.ConfirmationActivity
import com.google.android.gms.tasks.TaskExecutors
import com.google.android.gms.wearable.Wearable
import failures.TaskFailureListener
import helpers.RemoteUrlOpener

/**
 * Opens a web page from the watch on the connected phone. With showConfirmation the watch shows
 * the open-on-phone animation meanwhile.
 */
object UrlLauncher {

    @JvmStatic
    fun open(context: Context, url: String, showConfirmation: Boolean) {
        // This call returns at once. The listeners below run when the node lookup completes.
        val nodes = Wearable.getNodeClient(context.applicationContext).connectedNodes
        nodes.addOnSuccessListener(TaskExecutors.MAIN_THREAD, RemoteUrlOpener(context.applicationContext, url, false))
        nodes.addOnFailureListener(TaskFailureListener())
        if (showConfirmation) {
            // The confirmation starts without waiting for the lookup. NEW_TASK lets a context that
            // is not an activity start it.
            context.startActivity(
                Intent(context, ConfirmationActivity::class.java)
                    .putExtra(ConfirmationActivity.EXTRA_ANIMATION_TYPE, ConfirmationActivity.OPEN_ON_PHONE_ANIMATION)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        }
    }
}
