/*
 * Builds the storefront page for the connected watch. execute picks the device and switches
 * dispatcher, and loadSections builds a SectionsRequest and loads raw components from the
 * repository. fetchSectionPrices then looks up store prices for every watchface product id and
 * prefetches wrist selfies, attachPrices fetches per-section price info, and mapToSections turns
 * each component into a drawer item sorted by order. Performance traces are stopped and started
 * along this chain, so reordering the steps changes what each trace measures. Only a repository
 * failure yields a Failure result; failed price lookups degrade to empty or null prices and the
 * page is still returned.
 */
package unnamed

import com.parse.ParseUser
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.datetime.TimeZone
import kotlinx.datetime.daysUntil
import kotlinx.datetime.periodUntil

/**
 * The use case keeps no mutable state of its own, so one instance can serve repeated loads; every
 * result is built from what the collaborators return at call time.
 */
class StorefrontSectionsUseCase(
    private val storefrontRepository: SectionsRepository,
    private val getConnectedDeviceListingUseCase: ConnectedDeviceProvider,
    private val fetchPricesForProductsUseCase: FetchPricesForProductsUseCase,
    private val getWatchfacePurchasedStateUseCase: GetUserOwnsWatchfaceByIdUseCase,
    private val getStoreSectionsPricesUseCase: PriceMapper,
    private val getFacerEnvironmentInfoUseCase: FacerEnvironmentDataSource,
    private val getUserStateUseCase: FlowUserStateUseCase,
    private val getUserAppStateUseCase: GetUserAppStateUseCase,
    private val getSystemTimeUseCase: SystemTimeDataSource,
    private val formatTimestampDurationUseCase: FormatTimestampDurationUseCase,
    private val stringResourceResolver: StringResourceResolver,
    private val reportPossibleSystemFailureUseCase: ReportPossibleSystemFailureUseCase,
    val controlPerformanceTraceUseCase: PerformanceTraceDispatcher,
    private val wristSelfieRepository: WristSelfieRepository,
) {

    /** Loads the page for the watch that the user picked, on [dispatcher]. */
    suspend fun execute(dispatcher: CoroutineDispatcher, params: Params): FetchResult<StorefrontResult> =
        withContext(dispatcher) {
            // The watch device is read from the connected device repository when execute is
            // called, so a device change between calls is picked up on the next load.
            loadSections(getConnectedDeviceListingUseCase.connectedDeviceRepository.getWatchDevice(), params)
        }

    /**
     * Collects user, sync count and environment flags into one request. Params.isRefresh is
     * forwarded unchanged as skipCache.
     */
    suspend fun buildSectionRequest(
        connectedDevice: ConnectedDevice,
        request: Params,
    ): SectionsRequest {
        // The auth state is read once and used for both userId and userName, so the two stay
        // consistent within one request.
        val userState = getUserStateUseCase.current()
        val userId =
            (userState
                .let { if (it is AuthState.LoggedIn) it.userId else null })
        // userName comes from the Parse current user only when the state is LoggedIn; it is null
        // when logged out or when Parse has no current user.
        val userName =
            (userState
                .let { if (it is AuthState.LoggedIn) ParseUser.getCurrentUser()?.username else null })
        // totalSyncCount falls back to 0 when the app state has no value under that key.
        return getUserAppStateUseCase
            .getUserAppState().getInt("totalSyncCount", 0)
            .let { totalSyncCount ->
                getFacerEnvironmentInfoUseCase.getEnvironment().let { environmentInfo ->
                    SectionsRequest(
                        storefront = request.storefront,
                        connectedDevice = connectedDevice,
                        skipCache = request.isRefresh,
                        userId = userId,
                        userName = userName,
                        totalSyncCount = totalSyncCount,
                        shouldShowPreLiveContent = environmentInfo.preLiveContentEnabled,
                    )
                }
            }
    }

    suspend fun loadSections(
        connectedDevice: ConnectedDevice,
        request: Params,
    ): FetchResult<StorefrontResult> {
        // Building the request suspends for user and environment data before any network work
        // starts.
        val sectionsRequest = buildSectionRequest(connectedDevice, request)

        // The repository returns an ApiResult that the when below maps into this class's
        // FetchResult type.
        val result =
            storefrontRepository.loadSections(
                sectionsRequest,
            )

        // The store fetch trace is stopped whether the load succeeded or failed, before the result
        // is inspected.
        controlPerformanceTraceUseCase
            .dispatch(PerformanceTraceDispatcher.Params.Stop(FeaturedPageTrace.StoreFetch))

        // Only this branch can produce a Failure; every later step turns its own errors into
        // missing prices and still returns Success.
        return when (result) {
            is ApiResult.Failure -> {
                // The error is reported before the generic failure is returned, so the caller sees
                // only FeaturedStoreError while the underlying error still reaches the failure
                // reporter.
                reportPossibleSystemFailureUseCase.report(result.error as AppError)
                // Every repository failure maps to the same shared error instance, so callers
                // cannot tell failure causes apart from this value.
                FetchResult.Failure(FeaturedStoreError.ERROR_FEATURED_STORE_RETRIEVAL)
            }

            is ApiResult.Success -> result
                .value
                .let { fetchSectionPrices(it, connectedDevice, request.storefront) }
        }
    }

    suspend fun fetchSectionPrices(
        it: List<BaseComponent>,
        connectedDevice: ConnectedDevice,
        storefront: Storefront,
    ): FetchResult<StorefrontResult> {
        // This starts the watchface price trace; on success it is stopped in attachPrices, and on
        // failure it is also stopped in the branch below.
        controlPerformanceTraceUseCase
            .dispatch(
                PerformanceTraceDispatcher.Params.Start(FeaturedPageTrace.WatchfacePricesFetch),
            )
        // Product ids are taken from every watchface in every watchface section; watchfaces with a
        // null googlePlayId are dropped, so they never reach the price lookup. For example, two
        // sections with ids a, b and b, null send a, b, b.
        return fetchPricesForProductsUseCase.fetch(
            it.filterIsInstance<WatchfaceStoreSection>()
                .flatMap { it.targetCollection.watchfaces }
                .mapNotNull { it.googlePlayId },
        )
            .let { result ->
                when (result) {
                    is FetchResult.Failure -> {
                        // After a failed fetch the page is still built, with an empty price map,
                        // so every watchface that has a product id ends up as Unavailable in
                        // mapToSections.
                        controlPerformanceTraceUseCase.dispatch(
                            PerformanceTraceDispatcher.Params.Stop(FeaturedPageTrace.WatchfacePricesFetch),
                        )
                        // Wrist selfie prefetching runs and completes before prices are attached,
                        // and apply passes the same list on unchanged.
                        it
                            .apply { prefetchSectionItems(this) }
                            .let { attachPrices(it, connectedDevice, mapOf(), storefront) }
                    }

                    is FetchResult.Success ->
                        it
                            .apply { prefetchSectionItems(this) }
                            .let { attachPrices(it, connectedDevice, result.value, storefront) }
                }
            }
    }

    suspend fun attachPrices(
        it: List<BaseComponent>,
        connectedDevice: ConnectedDevice,
        itemPrices: Map<String, String>,
        storefront: Storefront,
    ): FetchResult<StorefrontResult> {
        // Stops the watchface price trace opened in fetchSectionPrices and opens the collection
        // price trace for the section-level lookup below.
        controlPerformanceTraceUseCase.dispatch(
            PerformanceTraceDispatcher.Params.Stop(FeaturedPageTrace.WatchfacePricesFetch),
        )
        controlPerformanceTraceUseCase.dispatch(
            PerformanceTraceDispatcher.Params.Start(FeaturedPageTrace.CollectionPricesFetch),
        )
        // Only watchface sections take part in the section price lookup; other component types
        // pass through to mapToSections untouched.
        val watchfaceSections = it.filterIsInstance<WatchfaceStoreSection>()
        // The price mapper is invoked with the sections and returns a map keyed by section, whose
        // values may be null.
        return when (val result = getStoreSectionsPricesUseCase(watchfaceSections)) {
            is FetchResult.Success -> {
                // Both branches stop the collection trace before mapping, so the trace never
                // includes the drawer mapping time.
                controlPerformanceTraceUseCase.dispatch(
                    PerformanceTraceDispatcher.Params.Stop(FeaturedPageTrace.CollectionPricesFetch),
                )
                // The original full component list is passed, not just the watchface sections, so
                // every component type is kept in the result.
                mapToSections(it, result.value, connectedDevice, itemPrices, storefront)
            }

            is FetchResult.Failure -> {
                // The failure branch still builds an entry for each section, so sections keep
                // their watchfaces and flash sale countdown, with the placeholder price.
                controlPerformanceTraceUseCase.dispatch(
                    PerformanceTraceDispatcher.Params.Stop(FeaturedPageTrace.CollectionPricesFetch),
                )
                // Without section prices every watchface section is kept with no price
                mapToSections(
                    it,
                    watchfaceSections.associateWith<WatchfaceStoreSection, PriceInfo?> { null },
                    connectedDevice,
                    itemPrices,
                    storefront,
                )
            }
        }
    }

    /**
     * Side effect only: the returned list is the same one passed in.
     */
    suspend fun prefetchSectionItems(it: List<BaseComponent>): List<BaseComponent> {
        // Selfies from every wrist selfie section are gathered into one list, so the repository
        // gets a single prefetch call per page.
        it
            .filterIsInstance<DataWristSelfieStoreSection>()
            .flatMap { it.targetWristSelfies }
            .takeIf { it.isNotEmpty() }
            ?.apply { wristSelfieRepository.prefetch(this) }
        // When no section has selfies the prefetch is skipped entirely and the input is still
        // returned.
        return it
    }

    /**
     * Turns each component into its drawer item and sorts by order. The sort is stable, so equal
     * orders keep the server's sequence. A watchface section is matched to the price map by
     * id. With no entry it gets no flash sale, no price label and an empty watchface list.
     * The result is always Success.
     */
    fun mapToSections(
        it: List<BaseComponent>,
        value: Map<WatchfaceStoreSection, PriceInfo?>,
        connectedDevice: ConnectedDevice,
        itemPrices: Map<String, String>,
        storefront: Storefront,
    ) = it
        .map { baseComponent ->
            when (baseComponent) {
                is WatchfaceStoreSection ->
                    value
                        .entries
                        .firstOrNull { it.key.id == baseComponent.id }
                        ?.let { entry ->
                            entry.key.toWatchfaceStoreSectionItem(
                                entry
                                    .key
                                    .targetCollection
                                    .expiresAt
                                    ?.takeUnless { it.epochSeconds <= getSystemTimeUseCase.now().epochSeconds }
                                    ?.let {
                                        // now is read again here, so it can be slightly later than
                                        // the value used in the expiry check above.
                                        val now = getSystemTimeUseCase.now()
                                        // daysUntil counts whole calendar days in the device's
                                        // current time zone; this decides whether the countdown is
                                        // shown in days.
                                        val totalDays = now.daysUntil(it, TimeZone.currentSystemDefault())
                                        // periodUntil splits the same span into components, so
                                        // hours and minutes below are remainders within the day.
                                        // When totalDays is 0, hours is the full hour count.
                                        now
                                            .periodUntil(it, TimeZone.currentSystemDefault())
                                            .run {
                                                // The largest unit with a value of at least 1 wins.
                                                // For example, 26 hours left gives 1 day, 5h30m
                                                // gives 5 hours, and 45 minutes gives 45 minutes.
                                                when {
                                                    // The plural label comes from the quantity string
                                                    // keyed flash_sale_day, chosen by the count itself.
                                                    totalDays >= 1 ->
                                                        totalDays to stringResourceResolver.getQuantityString2(totalDays, "flash_sale_day")

                                                    // Under a day with at least one hour left, the
                                                    // minutes are dropped; 1h59m shows as 1 hour.
                                                    hours >= 1 ->
                                                        hours to stringResourceResolver.getQuantityString2(hours, "flash_sale_hour")

                                                    else ->
                                                        minutes to stringResourceResolver.getQuantityString2(minutes, "flash_sale_minute")
                                                }
                                            }
                                    }
                                    ?.let { (remaining, unitText) ->
                                        FlashSaleInfo(
                                            remaining,
                                            unitText,
                                            entry.value?.price ?: "\$ --",
                                        )
                                    },
                                entry.value?.priceLabel,
                                entry.key.targetCollection.watchfaces.map { watchface ->
                                    WatchfaceEntry(
                                        watchfaceMetaData = watchface,
                                        priceInfo =
                                            // Products missing from the price map are marked unavailable
                                            watchface.googlePlayId
                                                ?.let { itemPrices[it] ?: "Unavailable" }
                                                .let { price ->
                                                    when {
                                                        // A null googlePlayId skips the map lookup and
                                                        // leaves price null, which falls to Free below; only
                                                        // a product id with a fetched price is Available.
                                                        price != null && price != "Unavailable" ->
                                                            PriceState.Available(price)

                                                        // This also matches a price map value that is
                                                        // literally Unavailable, not just a missing product
                                                        // id.
                                                        price == "Unavailable" -> PriceState.Unavailable
                                                        else -> PriceState.Free
                                                    }
                                                },
                                        isPurchased = getWatchfacePurchasedStateUseCase(watchface),
                                    )
                                },
                            )
                        }
                        ?: baseComponent.toWatchfaceStoreSectionItem(null, null, emptyList())

                is DataUrlSection ->
                    DataUrlSectionItem(
                        id = baseComponent.id,
                        visualType = baseComponent.visualType,
                        order = baseComponent.order,
                        url = baseComponent.targetUrl,
                        heroArt = baseComponent.heroArt,
                    )

                is DataUserListSection ->
                    DataUserListSectionItem(
                        id = baseComponent.sectionId,
                        visualType = baseComponent.visualType,
                        order = baseComponent.order,
                        targetUserList = baseComponent.targetUserList,
                        title = baseComponent.sectionName,
                    )

                is DataWristSelfieStoreSection ->
                    DataWristSelfieStoreSectionItem(
                        id = baseComponent.id,
                        visualType = baseComponent.visualType,
                        order = baseComponent.order,
                        isGeneratedSection = baseComponent.isGeneratedSection,
                        items =
                            baseComponent.targetWristSelfies.map {
                                // Each selfie carries a formatted age from its createdAt and a
                                // device resolved by id against the catalog list that includes the
                                // generic device.
                                it.toWristSelfieItem(
                                    formatTimestampDurationUseCase(it.createdAt),
                                    DeviceLookup.findById(it.device, DeviceCatalog.devicesWithGeneric),
                                )
                            },
                        title = baseComponent.name,
                        description = baseComponent.description,
                    )

                is DataStorefrontFeaturedAuthorSection ->
                    DataFeaturedAuthorItem(
                        id = baseComponent.id,
                        visualType = baseComponent.visualType,
                        order = baseComponent.order,
                        isGeneratedSection = baseComponent.isGeneratedSection,
                        targetAuthor = baseComponent.targetAuthor,
                        watchfaceCount = baseComponent.watchfaceCount,
                    )

                is DataFeaturedWatchfaceSection ->
                    FeaturedWatchfaceSection(
                        id = baseComponent.id,
                        visualType = baseComponent.visualType,
                        order = baseComponent.order,
                        isGeneratedSection = baseComponent.isGeneratedSection,
                        targetWatchface = baseComponent.targetWatchface,
                    )

                is StorefrontImageHeaderSection ->
                    StorefrontImageHeaderItem(
                        id = baseComponent.id,
                        visualType = baseComponent.visualType,
                        order = baseComponent.order,
                        isGeneratedSection = baseComponent.isGeneratedSection,
                        title = baseComponent.title,
                        subtitle = baseComponent.description,
                        artwork =
                            when (val artwork = baseComponent.artwork) {
                                is BundledImageSource ->
                                    ImageSourceItem.Bundled(
                                        artwork.imageResource,
                                    )

                                is RemoteImageSource ->
                                    ImageSourceItem.Remote(
                                        accessibilityLabel = artwork.resource.name,
                                        url = artwork.resource.url,
                                    )
                            },
                        accentColor = baseComponent.accentColor,
                    )

                is DataStorefrontMiniHeroSection ->
                    DataStorefrontMiniHeroItem(
                        id = baseComponent.id,
                        visualType = baseComponent.visualType,
                        order = baseComponent.order,
                        isGeneratedSection = baseComponent.isGeneratedSection,
                        title = baseComponent.title,
                        targetStorefrontMiniHeroItem =
                            baseComponent.targetSections.map { section ->
                                StorefrontMiniHeroItem(
                                    sectionType = section.sectionType,
                                    targetData =
                                        section.targetSections.map {
                                            // targetData has a single DataUrl branch here, and
                                            // each entry becomes a tab item with its data, zone
                                            // and url.
                                            when (it.targetData) {
                                                is DataUrl ->
                                                    TabitemDataItem(
                                                        dataId = it.targetData.dataId,
                                                        zoneId = it.targetData.zoneId,
                                                        url = it.targetData.url,
                                                    )
                                            }
                                        },
                                )
                            },
                        contentType = baseComponent.contentType,
                    )

                is DataStorefrontTopChartsSection ->
                    FeaturedWatchfaceSectionItem(
                        id = baseComponent.id,
                        visualType = baseComponent.visualType,
                        order = baseComponent.order,
                        isGeneratedSection = baseComponent.isGeneratedSection,
                        title = baseComponent.title,
                        itemHolders = baseComponent.targetSections,
                    )
            }
        }
        .sortedWith(compareBy { it.order })
        .let {
            // Success wraps the sorted drawers together with the storefront and device passed in,
            // so the caller sees which storefront and device the page was built for.
            FetchResult.Success(
                StorefrontResult(
                    storefront = storefront,
                    sections = it,
                    connectedDeviceListing = connectedDevice,
                ),
            )
        }

    /**
     * isRefresh selects cached versus fresh section data through SectionsRequest.skipCache.
     */
    data class Params(val storefront: Storefront, val isRefresh: Boolean)

    /**
     * sections is already ordered by each drawer's order field; connectedDeviceListing is the
     * device the request was built with.
     */
    data class StorefrontResult(
        val storefront: Storefront,
        val sections: List<BaseDrawer>,
        val connectedDeviceListing: ConnectedDevice,
    )

    /**
     * An AppException carrying a message key and an optional numeric code.
     */
    class FeaturedStoreError(message: String, code: Int?) :
        AppException(message, code) {
        /**
         * Holds the predefined errors that loadSections returns.
         */
        companion object {
            /**
             * A single instance with a null code, returned for every storefront retrieval failure.
             */
            val ERROR_FEATURED_STORE_RETRIEVAL =
                FeaturedStoreError("error_featured_store_retrieval", null)
        }
    }
}
