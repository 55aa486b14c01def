/*
 * On click, asks the Wearable node client for the connected nodes. When that succeeds,
 * RemoteUrlOpener opens the Premium URL on them, called on the main thread. A failure is only
 * logged.
 */
package helpers

import android.app.Activity
import android.view.View
import com.google.android.gms.tasks.TaskExecutors
import com.google.android.gms.wearable.Wearable
import failures.TaskFailureListener

/** Asks the paired phone to open the Premium purchase. */
class PremiumClickListener(private val activity: Activity) : View.OnClickListener {
    override fun onClick(view: View) {
        Wearable.getNodeClient(activity).connectedNodes.apply {
            addOnSuccessListener(TaskExecutors.MAIN_THREAD, RemoteUrlOpener(activity, PREMIUM_URL, forceBillingSupport = true))
            addOnFailureListener(TaskFailureListener())
        }
    }

    companion object {
        const val PREMIUM_URL = "exampleapp://www.watchapp.example/premium"
    }
}
