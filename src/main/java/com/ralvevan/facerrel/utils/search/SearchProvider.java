package com.ralvevan.facerrel.utils.search;

import android.app.SearchManager;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * Base of the app's search-suggestion provider: keeps the searches in a small database, table
 * "suggestions", and answers the search framework's suggestion query from it. A subclass sets the
 * authority, the mode, the matcher, the selection and the projections in its initializer; they are
 * read from onCreate on.
 */
public abstract class SearchProvider extends ContentProvider {

    /** Mode bit: the database keeps the queries. */
    public static final int MODE_QUERIES = 1;
    /** Mode bit: each suggestion has a second line. */
    public static final int MODE_2LINES = 2;

    private static final String TABLE = "suggestions";
    private static final int SUGGEST_QUERY = 1;

    protected String authority;
    protected int mode;
    protected boolean twoLineMode;
    protected Uri suggestionsUri;
    protected UriMatcher uriMatcher;
    protected String suggestSelection;
    protected String[] suggestionProjection;
    protected String[] clickSuggestionProjection;

    private SQLiteOpenHelper openHelper;

    @Override
    public boolean onCreate() {
        if (authority == null || (mode & MODE_QUERIES) == 0) {
            throw new IllegalArgumentException("Provider not configured");
        }
        openHelper = new DatabaseHelper(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        SQLiteDatabase db = openHelper.getReadableDatabase();
        if (uriMatcher.match(uri) == SUGGEST_QUERY) {
            // The framework hands the typed text as the only argument; no text matches everything.
            String typed = selectionArgs == null || selectionArgs.length == 0 || selectionArgs[0] == null
                    ? "" : selectionArgs[0];
            Cursor cursor = db.query(TABLE, suggestionProjection, suggestSelection,
                    new String[]{"%" + typed + "%"}, null, null, "date DESC", null);
            cursor.setNotificationUri(getContext().getContentResolver(), uri);
            return cursor;
        }
        checkSuggestionsUri(uri);
        Cursor cursor = db.query(TABLE, projection, selection, selectionArgs, null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        if (uriMatcher.match(uri) == SUGGEST_QUERY) {
            return SearchManager.SUGGEST_MIME_TYPE;
        }
        checkSuggestionsUri(uri);
        return "vnd.android.cursor.dir/suggestion";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        checkSuggestionsUri(uri);
        long rowId = openHelper.getWritableDatabase().insert(TABLE, "query", values);
        if (rowId < 0) {
            return null;
        }
        Uri newUri = ContentUris.withAppendedId(suggestionsUri, rowId);
        getContext().getContentResolver().notifyChange(newUri, null);
        return newUri;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        checkSuggestionsUri(uri);
        int count = openHelper.getWritableDatabase().delete(TABLE, selection, selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Not implemented");
    }

    private void checkSuggestionsUri(Uri uri) {
        if (!TABLE.equals(uri.getLastPathSegment()) || uri.getPathSegments().size() != 1) {
            throw new IllegalArgumentException("Unknown Uri " + uri);
        }
    }

    private final class DatabaseHelper extends SQLiteOpenHelper {

        DatabaseHelper(Context context) {
            super(context, "suggestions.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // A query saved again replaces its row, so it moves to the top with its new date.
            db.execSQL("CREATE TABLE suggestions (_id INTEGER PRIMARY KEY, "
                    + "display1 TEXT UNIQUE ON CONFLICT REPLACE, "
                    + (twoLineMode || (mode & MODE_2LINES) != 0 ? "display2 TEXT, " : "")
                    + "query TEXT, date LONG, type TEXT);");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            db.execSQL("DROP TABLE IF EXISTS suggestions");
            onCreate(db);
        }
    }
}
