/*
 * Loads the featured store's sections and turns them into sorted, price-annotated section models
 * for one connected device. invoke builds a SyncState, reads the sections from the local or remote
 * repository source, and stops at that point if the load fails. On success, fetchProductPrices
 * fetches per-product prices for every watchface in the watchface groups. resolvePriceMap then
 * fetches collection-level prices, and mapToSections merges both price sets into the models.
 * Performance traces are started and stopped around each price fetch, and neither price fetch can
 * turn a loaded section list into a failure.
 */
package unnamed

import kotlinx.datetime.TimeZone
import kotlinx.datetime.daysUntil
import kotlinx.datetime.periodUntil

/**
 * Orchestrates the three-step Featured Store fetch and presentation mapping.
 *
 * **Steps:**
 * 1. Fetch the section list with [FeaturedStoreRepository.fetchSectionsLocal] or
 *    [FeaturedStoreRepository.fetchSectionsRemote], depending on the environment info.
 * 2. Collect every [WatchfaceEntry] across all sections and fetch the prices of their products
 *    in a single call to [fetchPricesForProductsUseCase].
 * 3. Delegate to [resolvePriceMap], which maps collection-level prices
 *    (via [getStoreSectionsPricesUseCase]) and per-watchface product prices onto each
 *    [WatchfaceEntry] to produce presentation-ready section models.
 */
class FeaturedStoreLoader(
    private val featuredStoreRepository: FeaturedStoreRepository,
    private val getConnectedDeviceListingUseCase: GetConnectedDeviceListingUseCase,
    private val fetchPricesForProductsUseCase: FetchPricesForProductsUseCase,
    private val getWatchfacePurchasedStateUseCase: GetUserOwnsWatchfaceByIdUseCase,
    private val getStoreSectionsPricesUseCase: GetStoreSectionsPricesUseCase,
    private val getFacerEnvironmentInfoUseCase: GetFacerEnvironmentInfoUseCase,
    private val getUserStateUseCase: FlowUserStateUseCase,
    private val getUserAppStateUseCase: GetUserAppStateUseCase,
    private val getSystemTimeUseCase: SystemTimeDataSource,
    private val stringResourceResolver: Localizer,
    private val reportPossibleSystemFailureUseCase: ReportPossibleSystemFailureUseCase,
    private val controlPerformanceTraceUseCase: PerformanceTraceDispatcher,
    logger: KLogger,
) {

    /**
     * Holds the sections after sorting with SectionComparator, together with the same device
     * instance that was passed to invoke.
     */
    data class FeaturedStoreResult(
        val sections: List<AbstractDataSource>,
        val connectedDeviceListing: ConnectedDevice,
    )

    /**
     * isRefresh is passed on unchanged as SyncState.initialSync.
     */
    data class GetFeaturedStoreParam(val isRefresh: Boolean)

    class FeaturedStoreError(resource: String) : AppException(resource, null) {
        companion object {
            /**
             * A single shared instance keyed by a string resource name, returned for every
             * repository load failure.
             */
            val retrievalError = FeaturedStoreError("error_featured_store_retrieval")
        }
    }

    /**
     * Only a failed section load makes the result a Failure, because price problems are absorbed
     * further down.
     */
    suspend operator fun invoke(
        connectedDevice: ConnectedDevice,
        param: GetFeaturedStoreParam,
    ): FetchResult<FeaturedStoreResult> {
        // The snapshot is built before the source is chosen, so both repository calls receive
        // identical sync data.
        val syncState = fetchSyncSnapshot(connectedDevice, param)

        // Step 1: fetch the section list from the appropriate source.
        val loadResult: LoadResult<List<StoreItem>> = when (getFacerEnvironmentInfoUseCase().isEnabled) {
            true -> featuredStoreRepository.fetchSectionsLocal(syncState)
            false -> featuredStoreRepository.fetchSectionsRemote(syncState)
        }

        // Dispatched before branching on the result, so the StoreFetch trace is stopped on both
        // success and error.
        controlPerformanceTraceUseCase.dispatch(PerformanceTraceDispatcher.Params.Stop(FeaturedPageTrace.StoreFetch))

        return when (loadResult) {
            is LoadResult.SuccessResult -> fetchProductPrices(loadResult.value, connectedDevice)
            is LoadResult.ErrorResult -> FetchResult.Failure(
                error = FeaturedStoreError.retrievalError
            ).also {
                // The repository's own error goes only to the failure reporter, and callers see
                // just the generic retrievalError.
                reportPossibleSystemFailureUseCase.report(loadResult.error)
            }
        }
    }

    /**
     * sessionToken is null unless the current user state is AuthState.LoggedIn, and totalSyncCount
     * is read from the user app state under the "totalSyncCount" key.
     */
    private suspend fun fetchSyncSnapshot(
        connectedDevice: ConnectedDevice,
        param: GetFeaturedStoreParam
    ): SyncState = SyncState(
        connectedDevice = connectedDevice,
        initialSync = param.isRefresh,
        sessionToken = (getUserStateUseCase.current() as? AuthState.LoggedIn)?.sessionToken,
        totalSyncCount = getUserAppStateUseCase.getUserAppState().getInt("totalSyncCount")
    )

    // Step 2: collect all product IDs from the section list and fetch their prices.
    private suspend fun fetchProductPrices(
        storeItems: List<StoreItem>,
        connectedDevice: ConnectedDevice,
    ): FetchResult<FeaturedStoreResult> {
        controlPerformanceTraceUseCase.dispatch(PerformanceTraceDispatcher.Params.Start(FeaturedPageTrace.WatchfacePricesFetch))

        // Ids come only from WatchfaceEntry items, flattened across each group's watchfaces, and
        // watchfaces without a googlePlayId are dropped. Duplicates are not removed, so a
        // watchface in two groups is requested twice.
        val priceResult = fetchPricesForProductsUseCase.fetch(
            storeItems.filterIsInstance<WatchfaceEntry>()
                .flatMap { it.group.watchfaces }
                .mapNotNull { it.googlePlayId }
        )

        // A failed price fetch does not abort the load. It continues with an empty map, so every
        // watchface that has a googlePlayId later resolves to PurchaseState.Failed.
        return when (priceResult) {
            is FetchResult.Success -> {
                resolvePriceMap(storeItems, connectedDevice, priceResult.value)
            }

            is FetchResult.Failure -> {
                controlPerformanceTraceUseCase.dispatch(PerformanceTraceDispatcher.Params.Stop(FeaturedPageTrace.WatchfacePricesFetch))
                resolvePriceMap(storeItems, connectedDevice, emptyMap())
            }
        }
    }

    // Step 3: resolve collection-level prices per watchface group and build the presentation models.
    private suspend fun resolvePriceMap(
        storeItems: List<StoreItem>,
        connectedDevice: ConnectedDevice,
        productPrices: Map<String, String>,
    ): FetchResult<FeaturedStoreResult> {
        // Runs on both price outcomes, so the watchface price trace is closed before the
        // collection price trace starts.
        controlPerformanceTraceUseCase.dispatch(PerformanceTraceDispatcher.Params.Stop(FeaturedPageTrace.WatchfacePricesFetch))

        controlPerformanceTraceUseCase.dispatch(PerformanceTraceDispatcher.Params.Start(FeaturedPageTrace.CollectionPricesFetch))

        // Only watchface groups have collection prices, so the other section types are filtered
        // out of this request.
        val storeSectionsPricesResult = getStoreSectionsPricesUseCase(
            storeItems.filterIsInstance<WatchfaceEntry>()
        )
        // On failure, every watchface entry maps to null. The groups still render, with no
        // original price, and any active flash sale shows "$ --" as its discounted price.
        val collectionPrices = when (storeSectionsPricesResult) {
            is FetchResult.Failure -> storeItems.filterIsInstance<WatchfaceEntry>().associateWith { null }.also {
                controlPerformanceTraceUseCase.dispatch(PerformanceTraceDispatcher.Params.Stop(FeaturedPageTrace.CollectionPricesFetch))
            }

            is FetchResult.Success -> storeSectionsPricesResult.value.also {
                controlPerformanceTraceUseCase.dispatch(PerformanceTraceDispatcher.Params.Stop(FeaturedPageTrace.CollectionPricesFetch))
            }
        }

        return mapToSections(storeItems, collectionPrices, connectedDevice, productPrices)
    }

    /**
     * Converts each store item by its type and then sorts all sections together. The returned type
     * is Success, so this step cannot fail.
     */
    private fun mapToSections(
        storeItems: List<StoreItem>,
        collectionPrices: Map<WatchfaceEntry, CollectionStorePrice?>,
        connectedDevice: ConnectedDevice,
        productPrices: Map<String, String>,
    ): FetchResult.Success<FeaturedStoreResult> =
        storeItems.map { item ->
            when (item) {
                is WatchfaceEntry -> {
                    // The price entry is found by id with a linear search over the map. If no id
                    // matches, the group is built with no flash sale, no original price and an
                    // empty watchface list.
                    collectionPrices.entries.firstOrNull { entry ->
                        entry.key.id == item.id
                    }?.let { priceEntry ->
                        priceEntry.key.toWatchfaceGroupModel(
                            flashSale = priceEntry.key.group.saleEndTime
                                ?.takeIf { endTime -> endTime.toEpochMilliseconds() > getSystemTimeUseCase.now().toEpochMilliseconds() }
                                ?.let { endTime ->
                                    // Calendar period left until the sale ends, in the system time zone,
                                    // with the whole days left (months included).
                                    getSystemTimeUseCase.now().periodUntil(
                                        endTime,
                                        TimeZone.currentSystemDefault()
                                    ) to getSystemTimeUseCase.now().daysUntil(endTime, TimeZone.currentSystemDefault())
                                }?.let { (flashValue, days) ->
                                    when {
                                        // A flash sale appears only while its end time is still
                                        // after now. The largest unit that is at least one is
                                        // shown. For example, 2 days and 5 hours left gives 2 with
                                        // "flash_sale_day". Zero days and 3 hours gives 3 with
                                        // "flash_sale_hour". Zero days, 0 hours and 45 minutes
                                        // gives 45 with "flash_sale_minute".
                                        days >= 1 -> days to stringResourceResolver(
                                            days,
                                            "flash_sale_day"
                                        )

                                        // This branch is reached only when daysUntil is 0, so the
                                        // period has no days or months, and hours is the total
                                        // number of whole hours left.
                                        flashValue.hours >= 1 -> flashValue.hours to stringResourceResolver(
                                            flashValue.hours,
                                            "flash_sale_hour"
                                        )

                                        else -> flashValue.minutes to stringResourceResolver(
                                            flashValue.minutes,
                                            "flash_sale_minute"
                                        )
                                    }
                                }?.let { flashSalePair ->
                                    FlashSaleInformation(
                                        remaining = flashSalePair.first,
                                        countDownprefix = flashSalePair.second,
                                        discountedPrice = priceEntry.value?.flashSalePrice
                                            ?: "$ --"
                                    )
                                }, originalPrice = priceEntry.value?.regularPrice,
                            watchfaceDetails = priceEntry.key.group.watchfaces.map { watchface ->
                                WatchfaceProduct(
                                    watchface = watchface,
                                    ownership = getWatchfacePurchasedStateUseCase(watchface),
                                    purchaseState = watchface.googlePlayId
                                        ?.let { productPrices[it] ?: "Unavailable" }.let { watchfacePrice ->
                                            when (watchfacePrice) {
                                                // A watchface without a googlePlayId stays Idle. One
                                                // with an id but no fetched price is Failed, through
                                                // the "Unavailable" placeholder. Any other value is
                                                // shown as its price.
                                                null -> PurchaseState.Idle
                                                "Unavailable" -> PurchaseState.Failed
                                                else -> PurchaseState.Priced(watchfacePrice)
                                            }
                                        }
                                )
                            }
                        )
                    } ?: item.toWatchfaceGroupModel(
                        flashSale = null,
                        originalPrice = null,
                        watchfaceDetails = emptyList(),
                    )
                }

                is CarouselItem -> UserListSection(
                    id = item.id,
                    visualType = item.visualType,
                    order = item.order,
                    sectionTitle = item.title,
                    heroArt = item.heroArt,
                )

                is DataUrlSection -> UrlSection(
                    id = item.id,
                    visualType = item.visualType,
                    order = item.order,
                    targetUrl = item.targetUrl.toSimpleModel(),
                    sectionHeroArt = item.heroArt,
                )
            }
        }.sortedWith(SectionComparator()).let { sortedRawData ->
            FeaturedStoreResult(
                sections = sortedRawData,
                connectedDeviceListing =
                    connectedDevice
            )
        }.let {
            // This wrapping is the only exit from the price path, so any load that gets past the
            // section fetch ends in Success.
            FetchResult.Success(value = it)
        }
}
