package unnamed

import android.content.Context

/** The destinations the user shared to, most recent first, kept in the app's preferences. */
class ShareHistoryRepository(context: Context) {
    private val prefs = context.getSharedPreferences("share_history", Context.MODE_PRIVATE)

    /** The stored ids, or [legacyHistory] when nothing was stored yet. */
    fun recentDestinationIds(legacyHistory: List<String>): kotlin.Result<List<String>> = runCatching {
        prefs.getString(KEY, null)?.split(',')?.filter { it.isNotEmpty() } ?: legacyHistory
    }

    /** Moves [id] to the front of the history. */
    fun record(id: String) {
        val ids = listOf(id) + (recentDestinationIds(emptyList()).getOrNull().orEmpty() - id)
        prefs.edit().putString(KEY, ids.joinToString(",")).apply()
    }

    private companion object {
        const val KEY = "recent_destinations"
    }
}
