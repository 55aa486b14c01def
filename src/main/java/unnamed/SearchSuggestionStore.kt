package unnamed

import android.content.ContentValues
import android.content.Context
import android.net.Uri

/**
 * Writes the searches that the search-suggestion provider offers back as recent searches.
 */
class SearchSuggestionStore(private val context: Context) {

    /** Saves [query] as the newest recent search; a query saved before moves to the top. */
    fun saveRecentQuery(query: String) {
        val values = ContentValues().apply {
            put("display1", query)
            put("query", query)
            put("date", System.currentTimeMillis())
            put("type", "recent")
        }
        context.contentResolver.insert(SUGGESTIONS_URI, values)
    }

    /** Forgets every recent search. */
    fun clearHistory() {
        context.contentResolver.delete(SUGGESTIONS_URI, null, null)
    }

    companion object {
        val SUGGESTIONS_URI: Uri =
            Uri.parse("content://com.ralvevan.facerrel.utils.SearchSuggestionProvider/suggestions")
    }
}
