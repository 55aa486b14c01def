/*
 * Query that selects the WatchfaceFavorites rows whose watchface_id equals one bound id, mapping
 * each row with the supplied mapper. bindStatement adds a listener on the WatchfaceFavorites
 * table, and setListener removes one.
 */
package unnamed

class WatchfaceFavoritesQueries(
  driver: DatabaseDriver,
) : TransactionalDriver(driver) {
  inner class WatchfaceFavoriteQuery<out T : Any>(
    @JvmField
    val watchfaceId: String,
    mapper: RowMapper,
  ) : RowBindingAdapter<T>(mapper) {
    override fun <R> flatMap(mapper: (QueryCursor) -> CursorResult<R>): CursorResult<R> =
        db.executeQuery(546960877, """
    |SELECT * FROM WatchfaceFavorites WHERE watchface_id = ?
    """.trimMargin(), mapper, 1) {
      // Binds watchfaceId to the statement's single placeholder at index 0.
      bindString(0, watchfaceId)
    }

    override fun bindStatement(listener: QueryListener) {
      db.addListener(arrayOf("WatchfaceFavorites"), listener)
    }

    override fun setListener(listener: RowBindingAdapter.Listener) {
      db.removeListener(arrayOf("WatchfaceFavorites"), listener)
    }

    override fun toString(): String = "WatchfaceFavorites.sq:getFavoriteById"
  }
}
