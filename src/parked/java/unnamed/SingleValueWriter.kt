package unnamed

/**
 * Shared statement that binds a single value and executes it as an insert.
 */
abstract class SingleValueWriter<T>(database: SqlDatabase) : SharedSqlStatement(database) {
  fun write(value: T) {
    val statement = acquire()
    // The statement is released even when bind or the insert throws.
    try {
      bind(statement, value)
      statement.executeInsert()
    } finally {
      release(statement)
    }
  }

  abstract fun bind(statement: SqlStatement, value: T)
}
