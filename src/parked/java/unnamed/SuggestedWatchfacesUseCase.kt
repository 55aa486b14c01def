package unnamed

/** Generates a collection of watchface suggestions for the user. */
class SuggestedWatchfacesUseCase(
    val storefrontRepository: SectionsRepository,
    val suggestedWatchfacesRepository: CacheContract,
    val getConnectedDeviceListingUseCase: ConnectedDeviceHolder,
    val getUserStateUseCase: GetUserStateUseCase,
    val appInfoRepository: AppInfoRepository,
    logger: Logger2
) {

    /**
     * Shared instance with no code, returned for every storefront failure.
     */
    class FeaturedStoreError(message: String, code: Int?) : ErrorBase(message, code) {
        companion object {
            val retrievalError =
                FeaturedStoreError("error_featured_store_retrieval", null)
        }
    }

    /** Params to help with watchface suggestion selection. */
    data class SuggestionParams(
        /** The ids of previously picked watchfaces, left out of new suggestions. */
        val previouslyPickedWatchfaceIds: ArrayList<String>,

        // the number of watchface suggestions to generate.
        val suggestionCount: Int,

        val shouldIncludePreviouslySuggestedWatchfaces: Boolean = false
    ) {
        /**
         * Lists suggestionCount first, ahead of the order the properties are declared in.
         */
        override fun toString(): String =
            "Params(suggestionCount=$suggestionCount, previouslyPickedWatchfaceIds=$previouslyPickedWatchfaceIds" +
                ", shouldIncludePreviouslySuggestedWatchfaces=$shouldIncludePreviouslySuggestedWatchfaces)"
    }

    /**
     * Fails only when the storefront candidates cannot be loaded; picking itself never fails.
     */
    suspend fun fetchSuggestedWatchfaces(
        params: SuggestionParams
    ): OperationResult<List<Watchface>> {

        var device = getConnectedDeviceListingUseCase.deviceRepository.getConnectedDevice()
        val app = appInfoRepository.getAppInfo()
        // An AppleSource app whose connected device is of the DEFAULT kind is given the first
        // entry of DeviceCatalog.appleWatches instead. first() throws if that list is empty.
        if (app.source == WatchSources.AppleSource && device.kind == DeviceDescriptor.Kind.DEFAULT) {
            //use an apple watch
            device = DeviceCatalog.appleWatches.first()
        }

        val userState = getUserStateUseCase.userRepository.getUserState()

        // retrieve the watchface suggestion candidates
        val candidatesResult = loadWatchfaceCandidates(device, userState)
        return when (candidatesResult) {

            // failure to retrieve candidates
            is OperationResult.Failure -> OperationResult.Failure(candidatesResult.error)

            // got the candidates, pick suggestions.
            is OperationResult.Success -> {
                val pickedWatchfaces = pickSuggestions(candidatesResult.value, params)
                OperationResult.Success(pickedWatchfaces)
            }
        }
    }

    suspend fun loadWatchfaceCandidates(
        device: ConnectedDevice, userState: UserState
    ): OperationResult<List<Watchface>> {
        // request sections data from the storefront
        val request = SectionsRequest(
            storefront = Storefront.FOR_YOU,
            device = device,
            isEmbedded = false,
            token = userState.getToken(),
            billingCountry = userState.getBillingInfo()?.countryCode,
            decorationScale = 0,
            shouldUseNetworkImageLoad = false,
        )
        // Sections that are not WatchfaceStoreSection are dropped. An id appearing in several
        // sections stays duplicated here.
        return when (val result = storefrontRepository.getSections(request)) {
            is Result2.Success -> {
                // flatten the sections data into a single list of watchfaces
                val watchfaces = arrayListOf<Watchface>()

                val sections = result.value.filterIsInstance<WatchfaceStoreSection>()
                sections.forEach { watchfaces.addAll(it.targetCollection.watchfaces) }

                OperationResult.Success(watchfaces)
            }

            // otherwise, failed to retrieve from the Store
            is Result2.Failure -> OperationResult.Failure(FeaturedStoreError.retrievalError)
        }
    }

    /** Picks suggestions from the *available* watchfaces based on the supplied
     * [params]. */
    suspend fun pickSuggestions(
        watchfaces: List<Watchface>,
        params: SuggestionParams
    ): List<Watchface> {

        // Check to see if there was a previous cache from the last suggestions
        val previousCache = suggestedWatchfacesRepository.getCachedIds()
        // With a cache, repeats of earlier suggestions are avoided until too few new ids remain.
        // Without one, a plain random pick is made.
        if (previousCache != null) {
            // get all available watchface ids.
            val availableWatchfaceIds = watchfaces.map { it.id }
            // List minus set keeps the order and any duplicates of the ids not in the cache.
            val newWatchfaceIds = availableWatchfaceIds - previousCache.toSet()

            // Example: suggestionCount 3 with only 2 new ids not picked before clears the cache and draws from all
            // available ids again.
            val targetIds = if (newWatchfaceIds.distinct().count {
                    !params.previouslyPickedWatchfaceIds.contains(it)
                } >= params.suggestionCount
            ) {
                // pick suggestion candidates from the new watchface ids
                pickCandidateIds(newWatchfaceIds, params)
            } else {
                // clear the previous suggestions cache.
                suggestedWatchfacesRepository.clear()

                // pick suggestion candidates from all available watchface ids
                pickCandidateIds(availableWatchfaceIds, params)
            }

            // cache suggested watchface ids
            val suggestedWatchfaceIds = targetIds
            // Saved before filtering, so a retry below reads this pick as the previous cache.
            suggestedWatchfacesRepository.saveIds(suggestedWatchfaceIds)

            // build the suggestions list to return
            val filteredWatchfaces =
                watchfaces.filter {
                    // distinctBy keeps the first watchface of each duplicated id.
                    suggestedWatchfaceIds.contains(it.id)
                }.distinctBy { it.id }

            // if the filtered list doesn't hold exactly the requested number of suggestions
            // and enough distinct eligible ids exist, re-call the method recursively.
            return if (filteredWatchfaces.size !=
                params.suggestionCount &&
                availableWatchfaceIds.distinct().count {
                    !params.previouslyPickedWatchfaceIds.contains(it)
                } >= params.suggestionCount
            ) {
                // call the cache method again
                pickSuggestions(watchfaces, params)
            } else {
                // return the find filtered suggested watchfaces
                return filteredWatchfaces
            }
        } else {
            //erm, just pick a random selection
            val targetWatchFaces = watchfaces.shuffled().filter {
                // Previously picked ids are excluded. take runs before distinctBy, so duplicate
                // ids can leave fewer than suggestionCount, and this branch never retries.
                !params.previouslyPickedWatchfaceIds.contains(it.id)
            }.take(params.suggestionCount).distinctBy { it.id }
            suggestedWatchfacesRepository.saveIds(targetWatchFaces.map {
                it.id
            })
            return targetWatchFaces
        }
    }

    /**
     * Shuffles, then filters, then takes, so the result is random and may be shorter than
     * suggestionCount when the pool is small. A negative count makes take throw.
     */
    private fun pickCandidateIds(watchfaceIds: List<String>, params: SuggestionParams): List<String> {
        val candidates =
            watchfaceIds.shuffled().filter {
                !params.previouslyPickedWatchfaceIds.contains(it)
            }.take(params.suggestionCount)
        return candidates
    }
}
