/*
 * Wraps an Android SQLiteStatement and forwards update/delete and insert execution to it,
 * returning the affected row count and the new row id.
 */
package unnamed

import android.database.sqlite.SQLiteStatement

class SqliteStatementWrapper(delegate: SQLiteStatement) : SqliteProgramWrapper(delegate), SqlStatement {
    val statement: SQLiteStatement = delegate

    public override fun executeUpdateDelete(): Int {
        return statement.executeUpdateDelete()
    }

    public override fun executeInsert(): Long {
        return statement.executeInsert()
    }
}
