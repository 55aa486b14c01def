package unnamed

import co.touchlab.kermit.Logger
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class FeaturedStoreViewModel(
  private val getFeaturedStoreSectionsUseCase: FeaturedStoreLoader,
  private val flowConnectedDeviceListingUseCase: FlowConnectedDeviceListingUseCase,
  private val getFeaturedPopupUseCase: FeaturedPopupSelector,
  getStoreRatingUrlUseCase: ConnectedDeviceListing,
  private val getUserStateUseCase: FlowUserStateUseCase,
  private val flowUserStateUseCase: FlowUserStateUseCase,
  private val trackEventUseCase: TrackEventUseCase,
  setUserPropertyUseCase: UserPropertyReporter,
  private val stringResourceResolver: Localizer,
  private val controlPerformanceTraceUseCase: PerformanceTraceDispatcher,
  private val modifyUserAppStateUseCase: ModifyUserAppStateUseCase,
  private val getAppInfoUseCase: GetAppInfoUseCase,
  private val getUserOwnsWatchfaceByIdUseCase: GetUserOwnsWatchfaceByIdUseCase,
  private val isFeatureFlagEnabledUseCase: FeatureFlagChecker,
  private val getAdConfigurationUseCase: BannerAdConfigProvider,
  private val markFeaturedPopupShownUseCase: MarkFeaturedPopupShownUseCase,
  private val fetchRemoteValuesUseCase: FetchRemoteValuesUseCase,
  private val getPremiumIconLocationUseCase: GetPremiumIconLocationUseCase,
  private val getUserAppStateUseCase: GetUserAppStateUseCase,
  private val fetchNotificationFeedUseCase: NotificationFeedLoader,
  private val getUnreadNotificationCountUseCase: NotificationFeedLoader,
  private val getRemoteValueUseCase: RemoteStoreReader,
  private val detectDeviceMismatchUseCase: MigrationChecker,
  private val observeDeviceMismatchUseCase: WatchConnectionHolder,
  private val registerDeviceMismatchHandledUseCase: RegisterDeviceMismatchHandledUseCase,
  logger: Logger,
) : BaseViewModel()  {

  sealed class UiState {
    data class Failure(val message: String) : UiState()
    class ConnectedDeviceName(val connectedDeviceName: String) : UiState()
    data class Success(
      val heroSections: List<SectionFragmentBase>,
      val listSections: List<AbstractDataSource>,
      val featuredPopup: DomainFeaturedPopup,
      val connectedDevice: ConnectedDevice,
      val userState: AuthState,
      val isPremiumDetailUpsellEnabled: Boolean,
      val areLivePreviewsEnabled: Boolean,
      val desiredPremiumIconLocation: PremiumIconLocation,
      val didShowDrawerMenu: Boolean,
      val unreadNotificationCount: Int,
      val isAttTrackingRequestEnabled: Boolean,
      val shouldShowLooksWhatsNew: Boolean,
    ) : UiState()
  }

  private var isLoading = false

  // With replay 0, an emit made while nothing collects is dropped. Up to two states wait for slow
  // collectors, and a third evicts the oldest, so emit never suspends.
  private val mutableUiStateFlow: MutableSharedFlow<UiState> =
    MutableSharedFlow(replay = 0, extraBufferCapacity = 2, onBufferOverflow = BufferOverflow.DROP_OLDEST)
  val uiStateFlow: SharedFlow<UiState> by lazy { mutableUiStateFlow }

  private val mutableEventsFlow: MutableSharedFlow<Any> =
    MutableSharedFlow(replay = 0, extraBufferCapacity = 2, onBufferOverflow = BufferOverflow.DROP_OLDEST)
  val eventsFlow: SharedFlow<Any> by lazy { mutableEventsFlow }
  private var messageCardType: FeaturedPopupType = FeaturedPopupType.NONE
  private var connectedDeviceState: ConnectedDevice = ConnectedDeviceState.DEFAULT
  private var savedScrollState: SavedScrollState? = null

  init {
    val state = getNavState()
    state.stateStore.get("FeaturedStoreNavState")?.let {
      // A missing key falls back to position 0. A stored value that is not an integer makes toInt
      // throw here.
      val position = it["FeaturedStoreScrollPositionKey"] ?: "0"
      savedScrollState = SavedScrollState(position.toInt())
    }
  }

  private suspend fun updateUnreadCount() {
    mutableUiStateFlow.replayCache.lastOrNull().let { uiState ->
      if (uiState is UiState.Success) {
        val result = getUnreadNotificationCountUseCase.loadNotificationFeed(bypassCache = false)
        if (result is FetchResult.Success) {
          mutableUiStateFlow.emit(
            uiState.copy(unreadNotificationCount = result.value.count { it.isUnread })
          )
        }
      }
    }
  }

  private suspend fun loadStoreSections(isRefresh: Boolean) {
    isLoading = true

    controlPerformanceTraceUseCase.dispatch(
      PerformanceTraceDispatcher.Params.Start(
        FeaturedPageTrace.StoreFetch
      )
    )

    when (
      val featuredStoreSectionsResult = getFeaturedStoreSectionsUseCase(
        connectedDevice = flowConnectedDeviceListingUseCase().first(),
        param = FeaturedStoreLoader.GetFeaturedStoreParam(isRefresh = isRefresh)
      )
    ) {
      is FetchResult.Success -> {
        buildSuccessState(featuredStoreSectionsResult.value)
      }
      is FetchResult.Failure -> {
        // The loading flag is reset on failure too, before the failure message is emitted.
        isLoading = false
        mutableUiStateFlow.emit(
          UiState.Failure(
            featuredStoreSectionsResult.error.resolve(stringResourceResolver)
          )
        )
      }
    }
  }

  override fun saveNavState() {
    // Nothing is written until a scroll state exists. The keys must match the ones init reads
    // back.
    savedScrollState?.let {
      getNavState().stateStore.put(
        "FeaturedStoreNavState",
        mapOf("FeaturedStoreScrollPositionKey" to it.position.toString())
      )
    }
  }

  /**
   * Loads the featured popup and tracks a shown event when there is one.
   */
  suspend fun loadFeaturedPopup(): DomainFeaturedPopup {
    val featuredPopup = getFeaturedPopupUseCase.selectPopup()

    // The type is recorded even when it is NONE.
    messageCardType = featuredPopup.type

    // The shown event fires only for a real popup.
    if (featuredPopup.type != FeaturedPopupType.NONE) {
      trackEventUseCase.track(MessageCardShownEvent("message_card_shown", featuredPopup.type))
    }

    return featuredPopup
  }

  suspend fun addAttUpsellCard(
    sections: List<AbstractDataSource>
  ): List<AbstractDataSource> {
    val result = getAdConfigurationUseCase.getConfig()

    if (result is BannerAdResult.Success) {
      val mutableSections = sections.toMutableList()
      // The banner goes in as the third item, or at the end of shorter lists. Five sections put it
      // at index 2, one section at index 1, none at index 0.
      mutableSections.add(
        index = minOf(2, mutableSections.size),
        element = BannerAdSection(
          config = result.adConfig,
          remoteConfig = result.remoteConfig,
        ),
      )
      return mutableSections
    }
    // With no ad config, the caller's list comes back unchanged.
    return sections
  }

  private suspend fun buildSuccessState(
    featuredStoreResults: FeaturedStoreLoader.FeaturedStoreResult
  ) {
    // The loading flag is cleared before the remaining suspending lookups.
    isLoading = false

    // The feed fetch runs on its own coroutine and is not awaited, so the success state does not
    // wait for it.
    scope.launch {
      fetchNotificationFeedUseCase.loadNotificationFeed(bypassCache = true)
    }

    // Only LIST and HERO groups are used, so sections of any other type are discarded.
    val sectionGroups = featuredStoreResults.sections.groupBy { it.sectionType() }

    val listSections = addAttUpsellCard(sectionGroups[SectionType.LIST].orEmpty())

    // Hero entries that are not SectionFragmentBase are dropped.
    val heroSections = sectionGroups[SectionType.HERO].orEmpty()
      .filterIsInstance<SectionFragmentBase>()

    val popup = loadFeaturedPopup()

    val appInfo = getAppInfoUseCase.getAppInfo()

    val areLivePrevEnabled = isFeatureFlagEnabledUseCase.invoke(FeatureFlag.LivePreviews)

    val authState = getUserStateUseCase.current()

    val userAppState = getUserAppStateUseCase.getUserAppState()
    val didShowDrawerMenu = userAppState.getBoolean("didShowDrawerMenu")

    val didShowLooksWhatsNew = userAppState.getBoolean("didShowLooksWhatsNewUpsell")
    val totalSyncCount = userAppState.getInt("totalSyncCount")
    val totalSessionCount = userAppState.getInt("totalSessionCount")

    // Looks What's New needs at least 3 sessions and at least 2 syncs, not yet shown. For example,
    // 3 sessions and 1 sync give false. The feature flag is only queried once the other checks
    // pass.
    mutableUiStateFlow.emit(
      UiState.Success(
        heroSections = heroSections,
        listSections = listSections,
        featuredPopup = popup,
        connectedDevice = featuredStoreResults.connectedDeviceListing,
        userState = authState,
        isPremiumDetailUpsellEnabled = appInfo.isDetailPremiumUpsellEnabled,
        areLivePreviewsEnabled = areLivePrevEnabled,
        desiredPremiumIconLocation = getPremiumIconLocationUseCase.getPremiumIconLocation(),
        didShowDrawerMenu = didShowDrawerMenu,
        unreadNotificationCount = 0,
        isAttTrackingRequestEnabled = getRemoteValueUseCase.readValue(
          RemoteStoreReader.Param.BooleanParam("att_tracking_request_enabled"),
        ).value as Boolean,
        shouldShowLooksWhatsNew =
        (totalSessionCount >= 3 && totalSyncCount > 1 && !didShowLooksWhatsNew &&
          isFeatureFlagEnabledUseCase.invoke(FeatureFlag.LooksWhatsNew)),
      )
    )
  }
}
