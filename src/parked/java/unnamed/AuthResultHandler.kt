/*
 * Flow collector that, for each true value, finishes the AuthenticationActivity with RESULT_OK. It
 * skips this when the view model's latest event is still InProgress or the activity is already
 * finishing.
 */
package unnamed

import android.app.Activity
import com.ralvevan.facerrel.ui.activities.AuthenticationActivity

class AuthResultHandler(private val activity: AuthenticationActivity): FlowCollector3<Any?> {
    override suspend fun emit(value: Any?) {
        // A non-Boolean value throws ClassCastException; false is ignored.
        if (value as Boolean) {
            handleSuccess()
        }
    }

    // Finishes the activity unless the last event is still in progress.
    private fun handleSuccess() {
        if (activity.viewModelLazy.value.events.snapshot().lastOrNull() !is AuthenticationResult.InProgress &&
            !activity.isFinishing) {
            activity.setResult(Activity.RESULT_OK)
            activity.finish()
        }
    }
}
