package unnamed

import com.ralvevan.facerrel.ui.activities.AuthenticationActivity

class AuthResultObserver(private val activity: AuthenticationActivity) {
    /**
     * Collects the authentication result while the activity is started.
     */
    suspend fun observeResult() {
        // Collection restarts each time the activity reaches STARTED and is cancelled when it
        // drops below.
        activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
            activity.viewModelLazy.value.resultReady.value.collect(AuthResultHandler(activity))
        }
    }

}
