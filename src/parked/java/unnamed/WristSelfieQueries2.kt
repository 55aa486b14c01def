/*
 * Runs the getFavoriteById select on WatchfaceFavorites through the driver, and adds or removes
 * table listeners for that table.
 */
package unnamed

class WristSelfieQueries2(private val driver: DatabaseDriver) : TransactionalBase(driver) {

    inner class FavoriteByIdQuery<T : Any>(
        val watchfaceId: String,
        mapper: SwitchFunction1<T>
    ) : Lk2<T>(mapper) {

        /**
         * Passes 1 as the parameter count, which matches the single ? placeholder in the SQL.
         */
        override fun <R : Any> a(mapper: (CursorReader) -> Query2<R>): Query2<R> {
            val queryId = 546960877
            val identifier = "SELECT * FROM WatchfaceFavorites WHERE watchface_id = ?"
            val dispatcher = DispatchingLambda2(this, 11)

            return driver.executeQuery(
                queryId,
                identifier,
                mapper,
                1,
                dispatcher
            )
        }

        /**
         * d and e add and remove the listener against the same single-table array.
         */
        override fun d(listener: TableListener) {
            driver.addListener(arrayOf("WatchfaceFavorites"), listener)
        }

        override fun e(listener: Lk2.a) {
            driver.removeListener(arrayOf("WatchfaceFavorites"), listener)
        }

        /**
         * Names the query by its source file and query label.
         */
        override fun toString(): String {
            return "WatchfaceFavorites.sq:getFavoriteById"
        }
    }
}
