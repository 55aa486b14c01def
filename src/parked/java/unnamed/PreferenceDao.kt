/*
 * A data access object for the Preference table of a WorkDatabase_Impl, which also forwards
 * single-result callbacks and writes. Both fields are typed Any and are cast at each use, so each
 * member works only with the matching kind of object: getLong and insert need a WorkDatabase_Impl,
 * write needs a two-argument function, and bind needs a DisposableSlot. onError and onSuccess need
 * the insertion adapter to be a SingleObserver.
 */
package unnamed

import androidx.work.impl.WorkDatabase_Impl

class PreferenceDao(
    val database: Any,
    val insertionAdapter: Any
) : PreferenceSource, SingleObserver<Any>, PreferenceWriter {
    /**
     * The insertion adapter is built over the same database the DAO queries.
     */
    constructor(database: WorkDatabase_Impl) : this(database, PreferenceInsertionAdapter(database))

    @Suppress("UNCHECKED_CAST")
    override fun write(scope: WriteScope, value: Any?): Any? {
        return (database as (WriteScope, Any?) -> Any?).invoke(scope, value)
    }

    override fun getLong(key: String): Long? {
        // The statement declares one bind argument, and the key is bound at position 1 because
        // SQLite bind positions start at 1.
        val statement = StatementQuery.acquire(1, "SELECT long_value FROM Preference where `key`=?")
        var _argIndex = 1
        statement.bindString(_argIndex, key)
        val db = database as WorkDatabase_Impl
        db.assertOpen()
        val cursor = DbUtil.queryCursor(db, statement)
        try {
            // Only the first row is read, so null is returned both for a missing key and for a
            // stored NULL long_value.
            val result = if (cursor.moveToFirst()) {
                val _tmpNullableResult: Long?
                if (cursor.isNull(0)) {
                    _tmpNullableResult = null
                } else {
                    _tmpNullableResult = cursor.getLong(0)
                }
                _tmpNullableResult
            } else {
                null
            }
            return result
        } finally {
            // The finally block closes the cursor and releases the statement even if reading
            // throws.
            cursor.close()
            statement.release()
        }
    }

    override fun insert(preference: Preference2) {
        val db = database as WorkDatabase_Impl
        db.assertOpen()
        db.beginTransaction()
        try {
            (insertionAdapter as PreferenceInsertionAdapter).insert(preference)
            // This is reached only if insert did not throw, so on failure endTransaction ends the
            // transaction without marking it successful.
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    override fun bind(disposable: Disposable) {
        // Any disposable already held in the slot is replaced by the given one.
        DisposableUtil.replace(database as DisposableSlot, disposable)
    }

    override fun onError(e: Throwable) {
        (insertionAdapter as SingleObserver<Any>).onError(e)
    }

    override fun onSuccess(value: Any) {
        (insertionAdapter as SingleObserver<Any>).onSuccess(value)
    }
}
