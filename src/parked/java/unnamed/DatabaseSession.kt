/*
 * Describes an open database session: raw SQL, compiled statements, cursor queries and explicit
 * transaction control, closed through Closeable.
 */
package unnamed

import android.database.Cursor
import java.io.Closeable

interface DatabaseSession : Closeable {

    fun execSql(sql: String)

    fun compileStatement(sql: String): SqlStatement

    fun isOpen(): Boolean

    fun inTransaction(): Boolean

    fun beginTransaction()

    fun beginTransactionNonExclusive()

    fun setTransactionSuccessful()

    fun endTransaction()

    fun rawQuery(sqlQuery: SqlQuery): Cursor
}
