/*
 * A Closeable database contract for running queries and SQL, compiling statements, and handling
 * transactions with begin, setTransactionSuccessful and endTransaction calls.
 */
package unnamed

import android.database.Cursor
import java.io.Closeable

interface SqliteDatabase : Closeable {
    fun query(program: SqliteProgram): Cursor
    fun execSQL(sql: String)
    fun compileStatement(sql: String): SqliteStatement
    fun beginTransaction()
    fun setTransactionSuccessful()
    fun endTransaction()
    fun beginTransactionNonExclusive()
    val isOpen: Boolean
    val isReadOnly: Boolean
}
