/*
 * Stores long preference values in a Room database. getLong binds the key into a one-parameter
 * query and reads only the first row. It returns null when no row matches or when long_value is
 * null. setListener inserts a Preference through the insertion adapter inside a transaction, so a
 * failed insert is not committed.
 */
package unnamed

import android.database.Cursor

import androidx.work.impl.WorkDatabase_Impl

class PreferenceDaoImpl(val database: WorkDatabase_Impl) : LongValueStore {
  val insertionAdapter: PreferenceInsertionAdapter = PreferenceInsertionAdapter(database)

  override fun getLong(key: String): Long? {
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(1, "SELECT long_value FROM Preference where `key`=?")
    val _argIndex = 1
    _statement.bindString(_argIndex, key)
    database.assertNotSuspendingTransaction()
    var _result: Long? = null
    val _cursor: Cursor = DbQueries.query(database, _statement)
    try {
      if (_cursor.moveToFirst()) {
        val _tmp: Long?
        if (_cursor.isNull(0)) {
          _tmp = null
        } else {
          _tmp = _cursor.getLong(0)
        }
        _result = _tmp
      }
      return _result
    } finally {
      // The cursor and pooled statement are released even when reading throws.
      _cursor.close()
      _statement.release()
    }
  }

  override fun setListener(c: Preference) {
    database.assertNotSuspendingTransaction()
    database.beginTransaction()
    try {
      insertionAdapter.insert(c)
      database.setTransactionSuccessful()
    } finally {
      database.endTransaction()
    }
  }
}
