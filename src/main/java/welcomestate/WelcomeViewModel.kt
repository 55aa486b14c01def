package welcomestate

import androidx.lifecycle.ViewModel
import flags.UserAppPreferences

/**
 * The watch app's first-run welcome: once it shows, the app counts as launched before
 * (didPreviouslyLaunchWearApp), so the next start opens the home screen.
 */
class WelcomeViewModel(private val preferences: UserAppPreferences) : ViewModel() {

    init {
        preferences.store.setFlag(FLAG_PREVIOUSLY_LAUNCHED, true)
    }

    companion object {
        const val FLAG_PREVIOUSLY_LAUNCHED = "didPreviouslyLaunchWearApp"
    }
}
