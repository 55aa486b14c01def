package unnamed

/**
 * Both calls take a watchfaceId; loadItems returns that id's actions wrapped in aK0.
 */
interface WatchfaceDataSource {

    fun addItem(watchfaceId: String, item: SyncAction)

    fun loadItems(watchfaceId: String): aK0<SyncAction>

}
