/*
 * Wraps a four-argument Kotlin function as a SQLiteDatabase.CursorFactory, so a lambda can be
 * passed where the platform expects a factory.
 */
package unnamed

import android.database.Cursor
import android.database.sqlite.SQLiteCursorDriver
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteQuery

class CursorFactoryAdapter(
    @JvmField val function: (SQLiteDatabase?, SQLiteCursorDriver?, String?, SQLiteQuery?) -> Cursor,
) : SQLiteDatabase.CursorFactory {

    override fun newCursor(db: SQLiteDatabase?, masterQuery: SQLiteCursorDriver?, editTable: String?, query: SQLiteQuery?): Cursor? {
        // Passes every argument through unchanged and returns the function's cursor.
        return function.invoke(db, masterQuery, editTable, query)
    }
}
