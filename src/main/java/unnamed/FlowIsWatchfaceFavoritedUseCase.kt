/*
 * Emits Loading first. A signed-out user then gets NotFavorited and the flow ends. Otherwise the
 * shared favourites store is filled from the server once, and the flow keeps emitting this face's
 * state from that store, so later changes to the store reach the collector.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

/**
 * Whether a face is among the signed-in user's favourites, as that changes; a signed-out user has
 * none. The favourites are read from the server the first time.
 */
class FlowIsWatchfaceFavoritedUseCase(
    private val watchfaceApi: WatchfaceApi,
    private val flowUserStateUseCase: FlowUserStateUseCase,
    private val getConnectedDeviceListingUseCase: ConnectedDeviceProvider,
    private val userFavoritesStore: UserFavoritesStore,
) {
    operator fun invoke(watchfaceId: String): Flow<FavoriteState> = flow {
        emit(FavoriteState.Loading)
        val user = flowUserStateUseCase.current().asLoggedIn()
        if (user == null) {
            emit(FavoriteState.NotFavorited)
            return@flow
        }
        // Null means not loaded yet. An empty set counts as loaded, so a user with no favourites
        // is not fetched again.
        if (userFavoritesStore.favoriteIds.value == null) {
            val platform = getConnectedDeviceListingUseCase.connectedDeviceRepository.getWatchDevice().devicePlatform
            userFavoritesStore.favoriteIds.value = watchfaceApi
                .getUserFavorites(user.userId, platform.convertToApiCompatibleString(), user.sessionToken)
                .map { it.objectId }
                .toSet()
        }
        // filterNotNull skips a store that is reset to null instead of reporting it.
        emitAll(
            userFavoritesStore.favoriteIds.filterNotNull()
                .map { if (watchfaceId in it) FavoriteState.Favorited else FavoriteState.NotFavorited }
        )
    }
}
