/*
 * Runs one storefront page: load fetches its sections, adds an ad section on the "For you"
 * storefront, and emits Loading, then Success or Failure, into a replay-one shared flow that the
 * UI reads as state. After a successful load, the wrist-selfie looks on the page are watched, and
 * each update rebuilds the Success state from the latest replayed value. The scroll position is
 * read from the navigation state store at construction and written back in onCleared under the
 * same storefront key. loadJob and itemsJob let a new load or watch find and stop the previous
 * one.
 */
package unnamed

import co.touchlab.kermit.Logger
import co.touchlab.kermit.Severity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

public class StorefrontViewModel(
    public val storefront: Storefront,
    public val getStorefrontSectionsUseCase: StorefrontSectionsUseCase,
    public val getAdConfigurationUseCase: BannerAdProvider,
    public val isFeatureFlagEnabledUseCase: FeatureFlagChecker,
    public val flowConnectedDeviceListingUseCase: FlowConnectedDeviceListingUseCase,
    public val flowUserStateUseCase: FlowUserStateUseCase,
    public val flowWristSelfieSocialDataUseCase: FlowWristSelfieSocialDataUseCase,
    public val stringResourceResolver: StringResourceResolver,
    public val navigationStateStore: NavigationStateStore,
    public val logger: Logger,
) : BaseViewModel() {
    public var isUserSignedIn: Boolean = false
    public var hasWristSelfie: Boolean = false
    public var devicePlatform: DevicePlatform? = null
    public var itemsJob: Job? = null
    public var loadJob: Job? = null

    // Set when a refresh is requested while a load is still running.
    public var reloadRequested: Boolean = false

    /**
     * With replay 1 and DROP_OLDEST, tryEmit never fails and a new collector gets the latest state
     * at once. Seeding Loading means the flow is never empty, and observeItemUpdates reads
     * replayCache as the current page.
     */
    public val mutableState: MutableSharedFlow<State> =
        MutableSharedFlow<State>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST).apply {
            tryEmit(State.Loading(storefront))
        }
    public val state = mutableState
    public var navigationState: StorefrontNavigationState? = null

    init {
        // Restore the scroll position saved for this storefront.
        val savedState = navigationStateStore.getNavigationState("StorefrontNavState." + storefront.sourceKey)
        if (savedState != null) {
            // A missing key falls back to 0. A saved value that is not an integer makes toInt
            // throw during construction.
            val scrollPosition = (savedState["StorefrontScrollPositionKey"] ?: "0").toInt()
            val scrollOffset = (savedState["StorefrontScrollOffsetKey"] ?: "0").toInt()
            navigationState = StorefrontNavigationState(scrollPosition, scrollOffset)
        }
    }

    /**
     * The Success state is emitted before the watch starts, so the watch's first replayCache read
     * finds it. Duplicate ids are dropped, so a look that appears in several sections is requested
     * once. The previous watch is always cancelled, and with no looks on the page no new watch is
     * started.
     */
    private suspend fun onSectionsLoaded(result: StorefrontSectionsUseCase.StorefrontResult) {
        val sections = withAdSection(result.sections)
        val success = buildSuccessState(sections, result.connectedDeviceListing)
        mutableState.emit(success)
        val itemIds = success.sections
            .filterIsInstance<DataWristSelfieStoreSectionItem>()
            .flatMap { it.items }
            .map { it.selfie.objectId }
            .distinct()
        itemsJob?.cancel()
        if (itemIds.isNotEmpty()) {
            itemsJob = coroutineScope.launch { observeItemUpdates(itemIds) }
        }
    }

    /**
     * Brings the page's looks up to date with the server's like and comment counts and the user's
     * own likes. A failed fetch leaves the page as it is.
     */
    private suspend fun observeItemUpdates(itemIds: List<String>) {
        // After a failure is logged the flow completes, so no further updates arrive until the
        // next load starts a new watch.
        flowWristSelfieSocialDataUseCase(itemIds)
            .catch { e -> logger.log(Severity.Warn, logger.tag, e, "Failed to update the looks of Storefront " + storefront.sourceKey) }
            .collect { looks ->
                val current = mutableState.replayCache.lastOrNull() as? State.Success ?: return@collect
                // If the latest state is not Success, for example Loading during a reload, the
                // update was skipped above. Looks absent from the update keep their current
                // counts.
                val looksById = looks.associateBy { it.objectId }
                val sections = current.sections.map { section ->
                    if (section !is DataWristSelfieStoreSectionItem) return@map section
                    section.copy(items = section.items.map { item ->
                        val look = looksById[item.selfie.objectId] ?: return@map item
                        item.copy(selfie = item.selfie.copy(likeCount = look.likeCount, commentCount = look.commentCount, selfLike = look.isLiked))
                    })
                }
                // Rebuilding through buildSuccessState re-derives the hero and list sections from
                // the updated sections and keeps the current connected device.
                mutableState.emit(buildSuccessState(sections, current.connectedDevice))
            }
    }

    override fun onCleared() {
        // The local copy lets the mutable property be smart-cast to non-null.
        val navigationState = navigationState
        if (navigationState != null) {
            val key = "StorefrontNavState." + storefront.sourceKey
            val state = mapOf(
                "StorefrontScrollPositionKey" to navigationState.scrollPositionY.toString(),
                "StorefrontScrollOffsetKey" to navigationState.scrollOffsetY.toString(),
            )
            // This key matches the one read in init, so the next view model for the same
            // storefront restores this position. When the position was cleared, nothing is saved
            // here.
            navigationStateStore.saveNavigationState(key, state)
        }
    }

    /** The page's scroll position as the list reports it; onCleared saves it for the next visit. */
    public fun storeScrollPosition(position: Int, offset: Int) {
        navigationState = StorefrontNavigationState(position, offset)
    }

    /** Forgets the scroll position (the page scrolled back to the top). */
    public fun clearScrollPosition() {
        navigationState = null
    }

    /**
     * For example, sections [header, HERO feed, LIST a, BANNER_AD, LIST b] give heroSections
     * [feed], which holds only FeedSection instances of HERO type, and listSections [a, BANNER_AD,
     * b] in original order. Sections of other types appear only in sections.
     */
    public fun buildSuccessState(sections: List<BaseDrawer>, connectedDevice: ConnectedDevice): State.Success {
        val sectionsByType = sections.groupBy { it.visualType }
        val heroSections = sectionsByType[SectionType.HERO]?.filterIsInstance<FeedSection>() ?: emptyList()
        val listSections = sections.filter {
            it.visualType == SectionType.LIST || it.visualType == SectionType.BANNER_AD
        }
        // This is null when there is no header section.
        val accentColor = sections.filterIsInstance<StorefrontImageHeaderItem>().firstOrNull()?.accentColor
        val showAiCreationEntry = storefront == Storefront.FOR_YOU &&
            isFeatureFlagEnabledUseCase.isFeatureEnabled(FeatureToggle.AiCreationEnabled)
        return State.Success(sections, heroSections, listSections, accentColor, connectedDevice, storefront, showAiCreationEntry)
    }

    // On the "For you" storefront an ad section goes after the second list section.
    public suspend fun withAdSection(sections: List<BaseDrawer>): List<BaseDrawer> {
        if (storefront != Storefront.FOR_YOU) {
            return sections
        }
        // A list that already holds an AdConfig is returned unchanged, so at most one ad is added.
        if (sections.any { it is AdConfig }) {
            return sections
        }
        val adConfiguration = getAdConfigurationUseCase.loadStorefrontAd()
        if (adConfiguration is AdConfigurationResult.Enabled) {
            // For example, LIST sections at indices 1, 3 and 4 give insertIndex 4, so the ad lands
            // between the sections at 3 and 4. With fewer than two LIST sections, or with ads not
            // enabled, nothing is inserted.
            val listIndices = sections.indices.filter { sections[it].visualType == SectionType.LIST }
            if (listIndices.size >= 2) {
                val insertIndex = listIndices[1] + 1
                val withAd = sections.toMutableList()
                withAd.add(insertIndex, AdConfig(adConfiguration.adUnitId, adConfiguration.adSize))
                return withAd
            }
        }
        return sections
    }

    /**
     * While a load is running, a refresh request is only recorded and the running loop repeats
     * once it finishes; a non-refresh request is dropped.
     */
    public fun load(refresh: Boolean) {
        val job = loadJob
        if (job != null && job.isActive) {
            if (refresh) {
                reloadRequested = true
            }
            return
        }
        loadJob = coroutineScope.launch {
            var refreshSections = refresh
            do {
                // The flag is cleared at the start of each pass, so only requests that arrive
                // during this pass cause another one.
                reloadRequested = false
                // Stops the watch on the previous page's looks before Loading is shown.
                itemsJob?.cancel()
                mutableState.emit(State.Loading(storefront))
                val params = StorefrontSectionsUseCase.Params(storefront, refreshSections)
                // The use case stops the fetch trace once the sections are fetched.
                getStorefrontSectionsUseCase.controlPerformanceTraceUseCase.dispatch(
                    PerformanceTraceDispatcher.Params.Start(FeaturedPageTrace.StoreFetch)
                )
                // The fetch runs on the IO dispatcher while this coroutine suspends.
                val result = getStorefrontSectionsUseCase.execute(Dispatchers.IO, params)
                when (result) {
                    is FetchResult.Success -> onSectionsLoaded(result.value)
                    is FetchResult.Failure -> {
                        // The check skips building the log message when Warn is filtered out.
                        if (logger.config.minSeverity <= Severity.Warn) {
                            logger.log(Severity.Warn, logger.tag, null, "Failed to load Storefront " + storefront.sourceKey)
                        }
                        mutableState.emit(State.Failure(stringResourceResolver.get(result.error.key), storefront))
                    }
                }
                // A refresh requested during this pass repeats the loop with refreshSections true.
                refreshSections = reloadRequested
            } while (refreshSections)
        }
    }

    public sealed class State {

        public data class Failure(
            val message: String,
            val storefront: Storefront,
        ) : State()

        public data class Loading(
            val storefront: Storefront,
        ) : State()

        public data class Success(
            val sections: List<BaseDrawer>,
            val heroSections: List<FeedSection>,
            val listSections: List<BaseDrawer>,
            val accentColor: AccentColor?,
            val connectedDevice: ConnectedDevice,
            val storefront: Storefront,
            val showAiCreationEntry: Boolean,
        ) : State() {

            /**
             * List sections are searched before hero sections, and only the first watchface of
             * each watchface section is checked. It returns the metadata of the first one that is
             * free and not premium, or null if there is none.
             */
            public fun firstFreeWatchface(): Watchface? {
                return (listSections.asSequence() + heroSections.asSequence())
                    .filterIsInstance<WatchfaceStoreSectionItem>()
                    .filter { it.watchfaces.isNotEmpty() }
                    .map { it.watchfaces[0] }
                    .firstOrNull { it.priceInfo is PriceState.Free && !it.watchfaceMetaData.isPremium }
                    ?.watchfaceMetaData
            }
        }
    }
}
