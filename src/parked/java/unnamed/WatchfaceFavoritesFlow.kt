/*
 * Adapts a source of WatchfaceFavoriteRow lists into a flow of WatchfaceFavorite lists. collect
 * wraps the downstream collector in FavoriteListCollector, which maps each emitted list element by
 * element, keeping order and size, before forwarding it.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class WatchfaceFavoritesFlow(
    private val favoritesSource: MappedListFlow
) : Flow<List<WatchfaceFavorite>> {

    override suspend fun collect(collector: FlowCollector<List<WatchfaceFavorite>>) {
        val listCollector = FavoriteListCollector(collector)
        favoritesSource.collect(listCollector)
    }

    private class FavoriteListCollector(
        private val downstream: FlowCollector<List<WatchfaceFavorite>>
    ) : FlowCollector<List<WatchfaceFavoriteRow>> {

        override suspend fun emit(value: List<WatchfaceFavoriteRow>) {
            // A null version maps to -1, and other versions go through toInt(). An empty list
            // emits an empty list.
            val mappedList = value.map { model ->
                WatchfaceFavorite(
                    id = model.id,
                    version = model.version?.toInt() ?: -1
                )
            }
            downstream.emit(mappedList)
        }
    }
}
