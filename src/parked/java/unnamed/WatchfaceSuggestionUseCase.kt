package unnamed

import java.util.ArrayList

class WatchfaceSuggestionUseCase(
    val featuredStoreRepository: FeaturedStoreRepository,
    val getConnectedDeviceListingUseCase: GetConnectedDeviceListingUseCase,
    val getUserStateUseCase: GetUserStateUseCase,
    val appInfoRepository: AppInfoRepository,
    logger: Logger
) {

    class RetrievalError(name: String): ErrorCode(name) {
        companion object {
            @JvmField
            val retrievalError = RetrievalError("error_featured_store_retrieval")
        }
    }

    /**
     * A simple Params model class which is used to assist with fetching Watchface Suggestions for
     * the current user.
     */
    data class Params(
        val suggestionCount: Int,
        val previouslyPickedWatchfaceIds: ArrayList<String>,
        val shouldIncludePreviouslySuggestedWatchfaces: Boolean = false
    )

    /**
     * This method fetches a suitable list of [Watchface] suggestions, with count less than or equal
     * to [Params.suggestionCount].
     */
    suspend fun loadSuggestions(params: Params): FetchResult<List<Watchface>> {
        var connectedDevice = getConnectedDeviceListingUseCase.connectedDeviceRepository.getConnectedDevice()
        /**
         * On iOS an unknown device falls back to the first default device; first() throws if
         * defaultDevices is empty.
         */
        if (appInfoRepository.getAppInfo().platformId == Platform.IOS.id && connectedDevice.id ==
            DeviceCatalog.unknownDevice.id) {
            connectedDevice = DeviceCatalog.defaultDevices.first()
        }

        val authState = getUserStateUseCase.repository.getAuthState()

        return when (val fetchStoreResult = fetchFeaturedStore(connectedDevice, authState)) {
            is FetchResult.ResultError -> {
                FetchResult.ResultError(fetchStoreResult.errorCode)
            }
            is FetchResult.ResultSuccess -> {
                FetchResult.ResultSuccess(
                    filterPreviouslyPicked(
                        list = fetchStoreResult.data,
                        params = params
                    )
                )
            }
        }
    }

    suspend fun fetchFeaturedStore(
        connectedDevice: ConnectedDevice,
        authState: AuthState
    ): FetchResult<List<Watchface>> {
        // Create a SyncState to reflect the specified device, and user.
        val syncState = SyncState(connectedDevice, false, authState.getUserToken(), 0)

        // Attempt to retrieve the Featured Store feed for the specified device and user.
        val storeLoadResult = featuredStoreRepository.loadFeaturedStore(syncState)

        return when (storeLoadResult) {
            is LoadResult.SuccessResult -> {
                // Only WatchfaceEntry rows contribute, and watchfaces repeated across rows are
                // kept as duplicates.
                val cachedRows = storeLoadResult.data.filterIsInstance<WatchfaceEntry>()

                val watchfaceSet = mutableListOf<Watchface>()
                cachedRows.forEach { catalogEntry ->
                    watchfaceSet.addAll(catalogEntry.content.watchfaces)
                }
                FetchResult.ResultSuccess(watchfaceSet)
            }
            is LoadResult.ErrorResult -> {
                // Details of the load failure are dropped; every failure maps to the same
                // retrieval error code.
                FetchResult.ResultError(RetrievalError.retrievalError)
            }
        }
    }

    suspend fun filterPreviouslyPicked(list: List<Watchface>, params: Params): List<Watchface> {
        val suggestedIds = featuredStoreRepository.getSuggestedIds()
        if (suggestedIds != null) {
            val allIds = list.map { it.id }
            val unsuggestedIds = allIds.minus(suggestedIds.toSet())
            // The size check runs before previously picked ids are removed, so fewer than
            // suggestionCount may remain after the filter.
            val pickedIds = if (unsuggestedIds.size >= params.suggestionCount) {
                unsuggestedIds.shuffled().filter {
                    params.previouslyPickedWatchfaceIds.contains(it).not()
                }.take(params.suggestionCount)
            } else {
                // Too few watchfaces left that were not suggested yet, so start over from the full list.
                featuredStoreRepository.clearSuggestedIds()
                allIds.shuffled().filter {
                    params.previouslyPickedWatchfaceIds.contains(it).not()
                }.take(params.suggestionCount)
            }
            // Stored so that later calls prefer watchfaces not yet suggested.
            featuredStoreRepository.saveSuggestedIds(pickedIds)

            val suggestions = list.filter { pickedIds.contains(it.id) }.distinctBy { it.id }
            // Repeats with the updated suggested ids until exactly suggestionCount distinct
            // watchfaces come back.
            return if (suggestions.size != params.suggestionCount) {
                filterPreviouslyPicked(list, params)
            } else {
                suggestions
            }
        }

        // Collects the picked Watchfaces with duplicate ids removed.
        val uniqueResultList = mutableListOf<Watchface>()

        // Randomize the given list, drop previously-picked entries, and then isolate only the first 'count' entries.
        val randomList = list.shuffled().filter {
            params.previouslyPickedWatchfaceIds.contains(it.id).not()
        }.take(params.suggestionCount)
        val idSet = mutableSetOf<String>()

        // Duplicates are removed after take, so a list with repeated ids can yield fewer than
        // suggestionCount results.
        randomList.forEach { item ->
            if (idSet.add(item.id)) {
                uniqueResultList.add(item)
            }
        }

        // Starts the suggested-id history used by the branch above on later calls.
        featuredStoreRepository.saveSuggestedIds(uniqueResultList.map { it.id })
        return uniqueResultList
    }
}
