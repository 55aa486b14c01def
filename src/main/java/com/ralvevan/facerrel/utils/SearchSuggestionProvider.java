/*
 * Fills in the shared search provider's fields for this app's authority, using an instance
 * initializer that runs when the provider is created. It builds the content URI for suggestions,
 * registers the suggest-query path with a URI matcher, and sets the SQL selection and column
 * projections. The projections rename stored columns to the suggestion column names that the
 * search UI reads.
 */
package com.ralvevan.facerrel.utils;

import com.ralvevan.facerrel.R;
import android.content.UriMatcher;
import android.net.Uri;
import android.text.TextUtils;

import com.ralvevan.facerrel.utils.search.SearchProvider;

public class SearchSuggestionProvider extends SearchProvider {

  {
    // Provide the authority for the SearchProvider.
    if (!TextUtils.isEmpty("com.ralvevan.facerrel.utils.SearchSuggestionProvider")) {
      // Two-line mode is switched on here, so the first branch below is the one that sets the
      // selection and projections.
      twoLineMode = true;
      authority = "com.ralvevan.facerrel.utils.SearchSuggestionProvider";
    } else {
      throw new IllegalArgumentException();
    }

    mode = 3;

    // Calculate the suggestion URI.
    suggestionsUri = Uri.parse("content://" + authority + "/suggestions");

    // Initialize the UriMatcher.
    uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    // Only the suggest-query path maps to code 1; any other URI under this authority gives
    // NO_MATCH (-1).
    uriMatcher.addURI(authority, "search_suggest_query", 1);

    // Build the selection and projections used for searching.
    if (twoLineMode) {
      // The ? is bound to the typed text, and only rows whose type is 'recent' can come back as
      // suggestions.
      suggestSelection = "(display1 LIKE ?) AND type LIKE 'recent'";
      suggestionProjection = new String[] {
        "0 AS suggest_format",
        "'android.resource://com.ralvevan.facerrel/" + R.drawable.ic_search_recent + "' AS suggest_icon_1",
        "display1 AS suggest_text_1",
        "display2 AS suggest_text_2",
        "query AS suggest_intent_query",
        "_id"
      };
      // Has the same columns as the suggestion projection, but shows the suggested icon instead of
      // the recent one.
      clickSuggestionProjection = new String[] {
        "0 AS suggest_format",
        "'android.resource://com.ralvevan.facerrel/" + R.drawable.ic_search_suggested + "' AS suggest_icon_1",
        "display1 AS suggest_text_1",
        "display2 AS suggest_text_2",
        "query AS suggest_intent_query",
        "_id"
      };
    } else {
      suggestSelection = "display1 LIKE ? AND type LIKE 'recent'";
      suggestionProjection = new String[] {
        "0 AS suggest_format",
        "'android.resource://com.ralvevan.facerrel/" + R.drawable.ic_search_recent + "' AS suggest_icon_1",
        "display1 AS suggest_text_1",
        "query AS suggest_intent_query",
        "_id"
      };
    }

  }

}
