/*
 * Runs one of two actions chosen by kind, ignoring the argument and always returning Unit. Kind 0
 * hands favorites to a call on the database object. Any other kind replaces the WatchfaceFavorites
 * table contents with the given list.
 */
package unnamed

class KindSwitchCallback(kind: Int, database: Any?, favorites: Any?) : Function1<Any?, Any> {
    val kind = kind
    val database = database
    val favorites = favorites
    override fun invoke(p0: Any?): Any {
        when (kind) {
            0 -> {
                (database as Vz).a.j(favorites as Z30.a)
            }
            else -> {
                val favoritesDAO = (database as FavoritesRepository).database

                val deleteQueries = favoritesDAO.watchfaceFavoritesQueries()
                // Every row is deleted first, so after the loop the table holds only the entries
                // from favorites.
                xi3.a.a(deleteQueries.driver, -1723301503, "DELETE FROM WatchfaceFavorites")
                deleteQueries.notifyQueries(-1723301503, lZ2(1))
                for (favorite in favorites as ArrayList<FavoriteWatchface>) {
                    val insertQueries = favoritesDAO.watchfaceFavoritesQueries()
                    val row = WatchfaceFavorites(favorite.watchfaceId, favorite.id.toLong())
                    // OR IGNORE makes SQLite skip a row that breaks a table constraint instead of
                    // failing. Only one parameter is bound, so the statement writes just
                    // watchface_id.
                    insertQueries.driver.execute(89966789, "INSERT OR IGNORE INTO WatchfaceFavorites(watchface_id)\nVALUES (?)", 1, k84(row))
                    insertQueries.notifyQueries(89966789, ST0(2))
                }
            }
        }
        return Unit
    }
}
