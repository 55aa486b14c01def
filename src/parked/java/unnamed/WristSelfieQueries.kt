/*
 * Groups the SQL statements for selfie likes, like mutations and per-selfie counts over one
 * DatabaseDriver. Each of the three write methods runs its statement through runInTransaction and
 * then calls notifyQueries with table names. Each query class binds its arguments by position,
 * runs its SQL through driver.executeQuery and registers listeners on table names. The names the
 * writes emit and the names the queries watch therefore have to stay in sync.
 */
package unnamed

class WristSelfieQueries(
    driver: DatabaseDriver
) : TransactionalBase(driver) {

    fun insertLike(
        user_id: String,
        wrist_selfie_id: String
    ) {
        // The notification comes after the transaction call, so it is reached only once
        // runInTransaction has returned; if that call throws, notifyQueries never runs.
        runInTransaction(InsertLikeLambda(this, user_id, wrist_selfie_id, 1))
        // Emits only WristSelfieLikeMutation, the table watched by the two pending-mutation query
        // classes.
        notifyQueries(-1077929357) { emit ->
            emit("WristSelfieLikeMutation")
        }
    }

    /**
     * Takes no parameters, so QueryGroup is given the SQL text directly, with WristSelfieCount as
     * its table list.
     */
    fun selectAllWristSelfieCounts(): SimpleQuery<Any> = QueryGroup(
        queryKey = -1021221976,
        queryList = arrayOf("WristSelfieCount"), driver, "WristSelfies.sq",
        "getAllWristSelfieCounts", "SELECT * FROM WristSelfieCount", mapper = DispatchFunction(DefaultMapper(1), 13))

    /**
     * Each select builds a new inner query object that captures its arguments; the SQL runs only
     * when that object's execute is called.
     */
    fun selectLikedWristSelfieById(
        user_id: String,
        wrist_selfie_id: String
    ): LikedWristSelfieByIdQuery<Any> = LikedWristSelfieByIdQuery(user_id,
        wrist_selfie_id, mapper = SwitchFunction12(LikeRowMapper(20), 10))

    fun selectLikedWristSelfiesByUserId(user_id: String): LikedWristSelfiesByUserIdQuery<Any> =
        LikedWristSelfiesByUserIdQuery(user_id, mapper = ActivityFunction(LikeListMapper(18, 0), 12))

    fun selectWristSelfieCountById(wrist_selfie_id: String):
            WristSelfieCountByIdQuery<Any> =
        WristSelfieCountByIdQuery(wrist_selfie_id, mapper = DispatchingLambda(SelfieCountMapper(), 8))

    fun deleteLike(
        user_id: String,
        wrist_selfie_id: String
    ) {
        runInTransaction(SelfieLikeLambda(this, user_id, wrist_selfie_id))
        // Unlike the two insert methods, this emits both WristSelfieLikeMutation and
        // WristSelfieCount, so listeners on the count table are included as well.
        notifyQueries(-709728458) { emit ->
            emit("WristSelfieLikeMutation")
            emit("WristSelfieCount")
        }
    }

    fun insertLikeMutation(
        user_id: String,
        wrist_selfie_id: String
    ) {
        runInTransaction(InsertLikeMutationLambda(this, user_id, wrist_selfie_id))
        notifyQueries(392534461) { emit ->
            emit("WristSelfieLikeMutation")
        }
    }

    /**
     * Declared inner so that execute and the listener methods can use the outer class's driver.
     */
    inner class LikedWristSelfieByIdQuery<out T : Any> (
        val user_id: String,
        val wrist_selfie_id: String,
        mapper: SwitchFunction12
    ) : Query<T>(mapper) {
        /**
         * The trailing 2 is the parameter count. Bind indexes are 0-based and follow the order of
         * the ? placeholders.
         */
        override fun <R> execute(mapper: (CursorReader) -> Query2<R>): Query2<R> =
            driver.executeQuery(382773290,
                """SELECT * FROM WristSelfieLikes
                  |WHERE user_id = ? AND selfie_id = ?""".trimMargin(), mapper, 2) {
            bindString(0, user_id)
            bindString(1, wrist_selfie_id)
        }

        /**
         * Adding and removing use the same one-table array, so a listener is registered and
         * dropped for exactly the table the SELECT reads.
         */
        override fun addListener(listener: TableListener) {
            driver.addTableListener(arrayOf("WristSelfieLikes"), listener)
        }

        override fun removeListener(listener: Query.Listener) {
            driver.removeTableListener(arrayOf("WristSelfieLikes"), listener)
        }

        override fun toString(): String = "WristSelfies.sq:getLikedWristSelfieById"
    }

    inner class LikedWristSelfiesByUserIdQuery<out T : Any> (
        val user_id: String,
        mapper: ActivityFunction
    ) : Query<T>(mapper) {
        /**
         * There is one placeholder, so the parameter count is 1 and user_id binds at index 0.
         */
        override fun <R> execute(mapper: (CursorReader) -> Query2<R>): Query2<R> =
            driver.executeQuery(-1999432232, """SELECT * FROM WristSelfieLikes
                                                 |WHERE user_id = ?""".trimMargin(), mapper, 1) {
            bindString(0, user_id)
        }

        override fun addListener(listener: TableListener) {
            driver.addTableListener(arrayOf("WristSelfieLikes"), listener)
        }

        override fun removeListener(listener: Query.Listener) {
            driver.removeTableListener(arrayOf("WristSelfieLikes"), listener)
        }

        override fun toString(): String = "WristSelfies.sq:getLikedWristSelfiesByUserId"
    }

    inner class PendingLikeMutationByIdQuery<out T : Any> (
        val user_id: String,
        val wrist_selfie_id: String,
        mapper: DispatchFunction4
    ) : Query<T>(mapper) {
        /**
         * Uses the same filter as LikedWristSelfieByIdQuery but reads WristSelfieLikeMutation, and
         * returns every matching row.
         */
        override fun <R> execute(mapper: (CursorReader) -> Query2<R>): Query2<R> =
            driver.executeQuery(1322603520,
                """SELECT *
                  |FROM WristSelfieLikeMutation
                  |WHERE user_id = ? AND selfie_id = ?""".trimMargin(),
                mapper,
                2
        ) {
            bindString(0, user_id)
            bindString(1, wrist_selfie_id)
        }

        override fun addListener(listener: TableListener) {
            driver.addTableListener(arrayOf("WristSelfieLikeMutation"), listener)
        }

        override fun removeListener(listener: Query.Listener) {
            driver.removeTableListener(arrayOf("WristSelfieLikeMutation"), listener)
        }

        override fun toString(): String =
            "WristSelfies.sq:getPendingWristSelfieLikeMutationById"
    }

    inner class PendingLikeMutationBySelfieIdQuery<out T : Any> (
        val wrist_selfie_id: String,
        mapper: MutationMapper
    ) : Query<T>(mapper) {
        /**
         * LIMIT 1 yields at most one row even when several users have mutations for the selfie;
         * there is no ORDER BY, so SQL leaves unspecified which row that is.
         */
        override fun <R> execute(mapper: (CursorReader) -> Query2<R>): Query2<R> =
            driver.executeQuery(-1471000632,
                """SELECT *
                  |FROM WristSelfieLikeMutation
                  |WHERE selfie_id = ?
                  |LIMIT 1""".trimMargin(), mapper, 1) {
            bindString(0, wrist_selfie_id)
        }

        /**
         * Listens on WristSelfieLikeMutation, which all three write methods emit.
         */
        override fun addListener(listener: TableListener) {
            driver.addTableListener(arrayOf("WristSelfieLikeMutation"), listener)
        }

        override fun removeListener(listener: Query.Listener) {
            driver.removeTableListener(arrayOf("WristSelfieLikeMutation"), listener)
        }

        override fun toString(): String =
            "WristSelfies.sq:getPendingWristSelfieLikeMutationBySelfieId"
    }

    inner class WristSelfieCountByIdQuery<out T : Any> (
        val wrist_selfie_id: String,
        mapper: DispatchingLambda
    ) : Query<T>(mapper) {
        /**
         * Filters WristSelfieCount by selfie_id alone, and the single bound value goes to index 0.
         */
        override fun <R> execute(mapper: (CursorReader) -> Query2<R>): Query2<R> =
            driver.executeQuery(932542008,
                """SELECT * FROM WristSelfieCount
                  |WHERE selfie_id = ?""".trimMargin(), mapper, 1) {
            bindString(0, wrist_selfie_id)
        }

        /**
         * Among the write methods in this class, only deleteLike emits WristSelfieCount.
         */
        override fun addListener(listener: TableListener) {
            driver.addTableListener(arrayOf("WristSelfieCount"), listener)
        }

        override fun removeListener(listener: Query.Listener) {
            driver.removeTableListener(arrayOf("WristSelfieCount"), listener)
        }

        override fun toString(): String = "WristSelfies.sq:getWristSelfieCountById"
    }
}
