/*
 * Saves three searches through SaveSuggestionThread, then queries the search suggestion content
 * provider and reads SUGGEST_COLUMN_TEXT_1 from each row. The typed text is passed as the only
 * selection argument. "analog" should return the two saved searches containing it, newest first,
 * and an empty string should return all three.
 */
package com.ralvevan.facerrel.utils

import android.app.SearchManager
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import com.ralvevan.facerrel.App
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.SaveSuggestionThread
import unnamed.SearchSuggestionStore

@RunWith(RobolectricTestRunner::class)
class SearchSuggestionProviderTest {

    private val suggestUri =
        Uri.parse("content://com.ralvevan.facerrel.utils.SearchSuggestionProvider/search_suggest_query")

    private fun suggestions(typed: String): List<String> {
        val resolver = ApplicationProvider.getApplicationContext<App>().contentResolver
        // generateSequence stops at the first null, which comes once moveToNext passes the last
        // row; use closes the cursor afterwards.
        return resolver.query(suggestUri, null, null, arrayOf(typed), null)!!.use { cursor ->
            val text = cursor.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_TEXT_1)
            generateSequence { if (cursor.moveToNext()) cursor.getString(text) else null }.toList()
        }
    }

    @Test
    fun offersSavedSearchesNewestFirstMatchingTheTypedText() {
        val store = SearchSuggestionStore(ApplicationProvider.getApplicationContext())
        for (query in listOf("analog", "digital", "analog minimal")) {
            // Calling start and then join makes each save finish before the next one begins.
            SaveSuggestionThread(store, query).apply { start(); join() }
            Thread.sleep(2) // one save a millisecond, so the dates order them
        }

        assertEquals(listOf("analog minimal", "analog"), suggestions("analog"))
        assertEquals(3, suggestions("").size)
    }
}
