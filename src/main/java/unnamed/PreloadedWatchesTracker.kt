package unnamed

import android.content.Context
import androidx.preference.PreferenceManager

/**
 * The licensed brands whose faces come with the app; MainActivity adds them at its start and they
 * are kept in the default preferences (preloadedWatches), so that each is recorded once.
 */
class PreloadedWatchesTracker(context: Context) {

    private val prefs = PreferenceManager.getDefaultSharedPreferences(context.applicationContext)

    fun add(name: String) {
        val names = prefs.getStringSet(KEY, emptySet()).orEmpty()
        if (name !in names) prefs.edit().putStringSet(KEY, names + name).apply()
    }

    companion object {
        const val KEY = "preloadedWatches"
    }
}
