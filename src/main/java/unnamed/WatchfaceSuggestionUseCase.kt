package unnamed

import java.util.ArrayList

class WatchfaceSuggestionUseCase(
    val featuredStoreRepository: FeaturedStoreRepository,
    val getConnectedDeviceListingUseCase: ConnectedDeviceProvider,
) {

    class RetrievalError(name: String): AppException(name, null) {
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
        val connectedDevice = getConnectedDeviceListingUseCase.connectedDeviceRepository.getWatchDevice()

        return when (val fetchStoreResult = fetchFeaturedStore(connectedDevice)) {
            is FetchResult.Failure -> {
                FetchResult.Failure(fetchStoreResult.error)
            }
            is FetchResult.Success -> {
                FetchResult.Success(
                    filterPreviouslyPicked(
                        list = fetchStoreResult.value,
                        params = params
                    )
                )
            }
        }
    }

    suspend fun fetchFeaturedStore(
        connectedDevice: ConnectedDevice,
    ): FetchResult<List<Watchface>> {
        // Attempt to retrieve the Featured Store feed for the specified device.
        val storeLoadResult = featuredStoreRepository.loadFeaturedStore(connectedDevice)

        return when (storeLoadResult) {
            is LoadResult.SuccessResult -> {
                // Only the collection sections contribute, and watchfaces repeated across
                // sections are kept as duplicates.
                val cachedRows = storeLoadResult.value.filterIsInstance<ParseWatchfaceStoreSection>()

                val watchfaceSet = mutableListOf<Watchface>()
                cachedRows.forEach { catalogEntry ->
                    watchfaceSet.addAll(catalogEntry.targetCollection.watchfaces.map { it.toWatchface() })
                }
                FetchResult.Success(watchfaceSet)
            }
            is LoadResult.ErrorResult -> {
                // Details of the load failure are dropped; every failure maps to the same
                // retrieval error code.
                FetchResult.Failure(RetrievalError.retrievalError)
            }
        }
    }

    fun filterPreviouslyPicked(list: List<Watchface>, params: Params): List<Watchface> {
        val suggestedIds = featuredStoreRepository.getSuggestedIds()
        if (suggestedIds != null) {
            val allIds = list.map { it.id }
            val unsuggestedIds = allIds.minus(suggestedIds.toSet())
            // Only distinct ids not picked before count, so this branch can fill suggestionCount.
            val pickedIds = if (unsuggestedIds.distinct().count { it !in params.previouslyPickedWatchfaceIds } >= params.suggestionCount) {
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
            // watchfaces come back; a store with fewer faces than that gives what it has.
            return if (suggestions.size != params.suggestionCount &&
                list.map { it.id }.distinct().count { it !in params.previouslyPickedWatchfaceIds } >= params.suggestionCount
            ) {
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
