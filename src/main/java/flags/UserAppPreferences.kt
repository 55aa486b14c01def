package flags

import android.content.Context

/**
 * The user's app-state preferences, through their store.
 */
class UserAppPreferences(context: Context) {
    val store = UserAppStateStore(context)
}
