/*
 * Stores one serialized job state per user and environment and reads it back either as a byte size
 * or as fixed-size byte chunks, and checks for an outcome receipt. upsertState writes the row and
 * then notifies the AiCreationJobState table, which both state queries listen on, so they run
 * again after each write. Each query class binds its constructor values into a parameterized
 * statement and hands the rows to the caller's mapper.
 */
package unnamed

public class AiCreationJobStateDao(
  driver: DatabaseDriver,
) : TransactionalBase(driver) {
  public fun upsertState(
    userId: String,
    environment: String,
    stateJson: String,
  ) {
    // INSERT OR REPLACE deletes a row that conflicts on a unique constraint and then inserts the
    // new one, so a repeated write replaces the old row instead of failing.
    driver.execute(
      -1986668011,
      """
          |INSERT OR REPLACE INTO AiCreationJobState(user_id, environment, state_json)
          |VALUES (?, ?, ?)
          """.trimMargin(),
      3,
    ) {
      bindString(0, userId)
      bindString(1, environment)
      bindString(2, stateJson)
    }
    // Notifying after the write lets listeners query again and see the new row; it uses the same
    // identifier as the statement above.
    notifyQueries(-1986668011) { emit ->
      emit("AiCreationJobState")
    }
  }

  public inner class GetStateByteCountQuery<out T : Any>(
    public val userId: String,
    public val environment: String,
    mapper: (RowCursor) -> T,
  ) : ObservableQuery<T>(mapper) {
    /**
     * Casting to BLOB makes length count bytes, not characters; no row comes back when no state is
     * stored for the pair.
     */
    public override fun <R> execute(mapper: Function1<RowCursor, QueryOutcome<R>>): QueryOutcome<R> =
        driver.executeQuery(250775129,
        """
        |SELECT length(CAST(state_json AS BLOB))
        |FROM AiCreationJobState
        |WHERE user_id = ? AND environment = ?
        """.trimMargin(), mapper, 2) {
      bindString(0, userId)
      bindString(1, environment)
    }

    public override fun addListener(listener: QueryListener) {
      driver.addListener(arrayOf("AiCreationJobState"), listener)
    }

    public override fun removeListener(listener: ObservableQuery.Listener) {
      driver.removeListener(arrayOf("AiCreationJobState"), listener)
    }

    public override fun toString(): String = "AiCreation.sq:getStateByteCount"
  }

  public inner class GetStateChunkQuery<out T : Any>(
    public val startByte: String,
    public val userId: String,
    public val environment: String,
    mapper: (RowCursor) -> T,
  ) : ObservableQuery<T>(mapper) {
    /**
     * Chunk size in bytes, bound as text and cast to INTEGER in the SQL.
     */
    public val byteCount: String = "65536"

    /**
     * SQLite substr on a blob counts from 1: with startByte "1" the chunk holds bytes 1 to 65536,
     * the next one starts at "65537", and the last chunk is shorter when fewer bytes remain.
     */
    public override fun <R> execute(mapper: Function1<RowCursor, QueryOutcome<R>>): QueryOutcome<R> =
        driver.executeQuery(1979960543,
        """
        |SELECT CAST(substr(CAST(state_json AS BLOB), CAST(? AS INTEGER), CAST(? AS INTEGER)) AS BLOB)
        |FROM AiCreationJobState
        |WHERE user_id = ? AND environment = ?
        """.trimMargin(), mapper, 4) {
      bindString(0, startByte)
      bindString(1, byteCount)
      bindString(2, userId)
      bindString(3, environment)
    }

    public override fun addListener(listener: QueryListener) {
      driver.addListener(arrayOf("AiCreationJobState"), listener)
    }

    public override fun removeListener(listener: ObservableQuery.Listener) {
      driver.removeListener(arrayOf("AiCreationJobState"), listener)
    }

    public override fun toString(): String = "AiCreation.sq:getStateChunk"
  }

  public inner class HasAcknowledgedOutcomeQuery<out T : Any>(
    public val userId: String,
    public val environment: String,
    public val jobId: String,
    mapper: (RowCursor) -> T,
  ) : ObservableQuery<T>(mapper) {
    /**
     * EXISTS always yields exactly one row: 1 when a receipt matches all three values, 0
     * otherwise.
     */
    public override fun <R> execute(mapper: Function1<RowCursor, QueryOutcome<R>>): QueryOutcome<R> =
        driver.executeQuery(-365039101,
        """
        |SELECT EXISTS(
        |    SELECT 1 FROM AiCreationOutcomeReceipt
        |    WHERE user_id = ? AND environment = ? AND job_id = ?
        |)
        """.trimMargin(), mapper, 3) {
      bindString(0, userId)
      bindString(1, environment)
      bindString(2, jobId)
    }

    public override fun addListener(listener: QueryListener) {
      driver.addListener(arrayOf("AiCreationOutcomeReceipt"), listener)
    }

    public override fun removeListener(listener: ObservableQuery.Listener) {
      driver.removeListener(arrayOf("AiCreationOutcomeReceipt"), listener)
    }

    public override fun toString(): String = "AiCreation.sq:hasAcknowledgedOutcome"
  }
}
