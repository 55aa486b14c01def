/*
 * Every constructor call throws NullPointerException from the init block, so no instance can be
 * created; the other members throw too, except getDelegate, which returns null.
 */
package unnamed

public class SupportSqliteDatabaseStub : DatabaseOpenHelper, Provider3 {
    override fun setWriteAheadLoggingEnabled(enabled: Boolean) {
        throw NullPointerException()
    }

    override fun getDelegate(): DatabaseOpenHelper? {
        return null
    }

    override fun close() {
        synchronized(this) {
            throw NullPointerException()
        }
    }

    override fun openDatabase(): SqliteDatabase {
        throw NullPointerException()
    }

    init {
        throw NullPointerException()
    }
}
