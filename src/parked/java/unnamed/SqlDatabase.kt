/*
 * Declares the database operations the program calls: inserts, cursor queries, updates and
 * deletes.
 */
package unnamed

import android.content.ContentValues

interface SqlDatabase {
    fun insert(
        table: String,
        nullColumnHack: String?,
        values: ContentValues?
    )

    /**
     * Results are handed to block as a SqlCursor rather than returned, and every filter argument
     * defaults to null.
     */
    fun query(
        table: String,
        columns: Array<String>? = null,
        selection: String? = null,
        selectionArgs: Array<String>? = null,
        groupBy: String? = null,
        having: String? = null,
        orderBy: String? = null,
        limit: String? = null,
        block: (SqlCursor) -> Unit
    )

    /**
     * Unlike insert and delete, update reports an Int result to the caller.
     */
    fun update(
        table: String,
        values: ContentValues,
        whereClause: String?,
        whereArgs: Array<String>?
    ): Int

    fun delete(table: String, whereClause: String?, whereArgs: Array<String>?)

    /**
     * This is a separate entry point from insert, for callers that need a failed insert to throw.
     */
    fun insertOrThrow(table: String, nullColumnHack: String?, values: ContentValues?)
}
