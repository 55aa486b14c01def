/*
 * Adapts an Android SQLiteProgram to ValueWriter: each write method binds its value at the given
 * 1-based parameter index on the wrapped statement, and close closes that statement.
 */
package unnamed

import android.database.sqlite.SQLiteProgram

open class SQLiteStatementBinder(val delegate: SQLiteProgram) : ValueWriter {
    override fun writeBytes(index: Int, value: ByteArray) {
        delegate.bindBlob(index, value)
    }

    override fun writeDouble(index: Int, value: Double) {
        delegate.bindDouble(index, value)
    }

    override fun writeLong(index: Int, value: Long) {
        delegate.bindLong(index, value)
    }

    override fun writeString(index: Int, value: String) {
        delegate.bindString(index, value)
    }

    override fun writeNull(index: Int) {
        delegate.bindNull(index)
    }

    override fun close() {
        delegate.close()
    }
}
