/*
 * Stores a SQL string and one deferred binder per argument slot, then replays those binders onto a
 * ValueWriter2 in bindArguments. Queries run through the database, and the mapper receives the
 * cursor wrapped.
 */
package unnamed

import android.database.Cursor

public class SqlQuery(
  override val sql: String,
  public val database: SqliteDatabase,
  argumentCount: Int,
) : SqliteProgram, SqlBindable {
  public val bindings: ArrayList<((ValueWriter2) -> Unit)?> = ArrayList(argumentCount)

  init {
    // Null placeholders let the bind methods assign by index. Every slot must be bound before
    // bindArguments runs, because a null slot fails the !! there.
    repeat(argumentCount) {
      bindings.add(null)
    }
  }

  override fun bindArguments(statement: ValueWriter2) {
    bindings.forEach { binding -> binding!!.invoke(statement) }
  }

  override fun close() {
  }

  override fun lastInsertRowId(): Long = throw UnsupportedOperationException()

  override fun <R : Any?> executeQuery(mapper: (Cursor2) -> CursorResult<R>): R {
    // use closes the cursor when the mapper returns, so the mapper must read everything it needs
    // before returning.
    database.query(this).use { query ->
      return mapper(CursorWrapper(query)).value
    }
  }

  override fun toString(): String = sql

  override fun bindString(index: Int, value: String?) {
    // Slots are zero-based but the writer receives index + 1, so slot 0 is written as parameter 1.
    bindings[index] = {
      if (value == null) {
        it.writeNull(index + 1)
      } else {
        it.writeString(index + 1, value)
      }
    }
  }

  override fun bindBoolean(value: Boolean?, index: Int) {
    bindings[index] = {
      if (value == null) {
        it.writeNull(index + 1)
      } else {
        // Booleans are written as the longs 1 or 0.
        it.writeLong(index + 1, if (value) 1L else 0L)
      }
    }
  }

  override fun bindLong(value: Long?, index: Int) {
    bindings[index] = {
      if (value == null) {
        it.writeNull(index + 1)
      } else {
        it.writeLong(index + 1, value)
      }
    }
  }
}
