/*
 * Keeps two SQLite tables on the device: one row for each selfie and user pair that records a
 * like, and one row for each selfie holding its like and comment counts. Each query reads its rows
 * through a cursor that is closed once the list is built.
 */
package unnamed

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * The wrist selfie social data kept on the phone: the user's likes (WristSelfieLikes) and the
 * selfies' like and comment counts (WristSelfieCount). StorefrontSectionsRepository lays them
 * over cached store sections.
 */
class WristSelfieDbDataSource(context: Context) : SQLiteOpenHelper(context, "wrist_selfies.db", null, 1) {
    override fun onCreate(db: SQLiteDatabase) {
        // The composite key lets a given user like a given selfie at most once.
        db.execSQL("CREATE TABLE WristSelfieLikes (selfie_id TEXT NOT NULL, user_id TEXT NOT NULL, PRIMARY KEY (selfie_id, user_id))")
        db.execSQL("CREATE TABLE WristSelfieCount (selfie_id TEXT NOT NULL PRIMARY KEY, like_count INTEGER, comment_count INTEGER)")
    }

    /**
     * Leaves the tables as they are on any version change.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit

    /**
     * Returns an empty list when the user has liked nothing.
     */
    fun selectLikedByUser(userId: String): List<WristSelfieLikes> =
        readableDatabase.rawQuery("SELECT selfie_id, user_id FROM WristSelfieLikes WHERE user_id = ?", arrayOf(userId)).use { cursor ->
            generateSequence { if (cursor.moveToNext()) WristSelfieLikes(cursor.getString(0), cursor.getString(1)) else null }.toList()
        }

    fun selectAllSocial(): List<WristSelfieCount> =
        readableDatabase.rawQuery("SELECT selfie_id, like_count, comment_count FROM WristSelfieCount", null).use { cursor ->
            generateSequence {
                // The sequence ends at its first null, which comes when the cursor runs out of
                // rows.
                if (cursor.moveToNext()) {
                    // Null counts stay null instead of becoming 0, so a missing count is kept
                    // apart from a count of zero.
                    WristSelfieCount(
                        cursor.getString(0),
                        if (cursor.isNull(1)) null else cursor.getLong(1),
                        if (cursor.isNull(2)) null else cursor.getLong(2),
                    )
                } else {
                    null
                }
            }.toList()
        }
}
