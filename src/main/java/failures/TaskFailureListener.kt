package failures

import android.util.Log
import com.google.android.gms.tasks.OnFailureListener

/**
 * Logs a failed request to the connected phone; the screen stays as it is.
 */
class TaskFailureListener : OnFailureListener {
    override fun onFailure(e: Exception) {
        Log.w(TaskFailureListener::class.java.simpleName, "Request to the phone failed.", e)
    }
}
