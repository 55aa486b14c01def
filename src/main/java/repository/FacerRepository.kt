package repository

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

/** The app's own state values (e.g. facerCurrentlyActive), in the default preferences. */
class FacerRepository(context: Context) {
    val preferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context.applicationContext)
}
