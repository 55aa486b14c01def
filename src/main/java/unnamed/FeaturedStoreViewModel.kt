package unnamed

import co.touchlab.kermit.Logger
import co.touchlab.kermit.Severity
import java.util.UUID
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The featured store tab's host view model: the selected storefront and the chrome state that
 * FeaturedStoreFragment and the storefront pages read, the featured popup (picked by
 * FeaturedPopupSelector, its showings recorded in FeaturedPopupRepository), and the store visit
 * analytics (VisitTracker).
 */
class FeaturedStoreViewModel(
  private val getFeaturedPopupUseCase: FeaturedPopupSelector,
  private val featuredPopupRepository: FeaturedPopupRepository,
  private val modifyUserAppStateUseCase: ModifyUserAppStateUseCase,
  private val trackEventUseCase: TrackEventUseCase,
  private val controlPerformanceTraceUseCase: PerformanceTraceDispatcher,
  private val getUserOwnsWatchfaceByIdUseCase: GetUserOwnsWatchfaceByIdUseCase,
  private val flowConnectedDeviceListingUseCase: FlowConnectedDeviceListingUseCase,
  private val flowUserStateUseCase: FlowUserStateUseCase,
  private val isFeatureFlagEnabledUseCase: FeatureFlagChecker,
  private val visitTracker: VisitTracker,
  private val systemTimeDataSource: SystemTimeDataSource,
  private val observeDeviceMismatchUseCase: WatchConnectionHolder,
  private val logger: Logger,
) : BaseViewModel() {

  /** The tab's state; storefrontColorOfTheDay is the colour the server sent for today, if any. */
  data class AiCreationState(
    val selectedStorefront: Storefront = Storefront.FOR_YOU,
    val storefrontColorOfTheDay: AccentColor? = null,
    val isArcadeMode: Boolean = false,
    val isSubscribed: Boolean = false,
    val selectedDevice: ConnectedDevice? = null,
    val isRefreshing: Boolean = false,
    val popup: DomainFeaturedPopup? = null,
    val showAiEntry: Boolean = false,
    val areNotificationsReady: Boolean = true,
    val flaggedSelfieIds: Set<String> = emptySet(),
    /** The last failure of a background fetch, shown once as a snackbar. */
    val event: Throwable? = null,
  )

  /** Whether the For You page offers the AI creation entry. */
  enum class Status { IDLE, AVAILABLE }

  private val mutableState = MutableStateFlow(AiCreationState())
  val stateFlow: StateFlow<AiCreationState> = mutableState
  val uiState: MutableSharedFlow<AiCreationState> = mutableState

  private val mutableStatus = MutableStateFlow(Status.IDLE)
  val state: StateFlow<Status> = mutableStatus

  // Popups to run as if their positive button was tapped (the toolbar's premium and bell buttons).
  private val mutablePerformPopupFlow = MutableSharedFlow<DomainFeaturedPopup>(extraBufferCapacity = 1)
  val performPopupFlow: SharedFlow<DomainFeaturedPopup> = mutablePerformPopupFlow

  val eventLogger: TrackEventUseCase get() = trackEventUseCase
  val purchaseChecker: GetUserOwnsWatchfaceByIdUseCase get() = getUserOwnsWatchfaceByIdUseCase
  val popupTracker = PopupTracker()

  private var messageCardType: FeaturedPopupType = FeaturedPopupType.NONE
  private var shownPopup: DomainFeaturedPopup? = null

  /** The shown popup's type (NONE when none is shown). */
  val type: FeaturedPopupType get() = messageCardType

  /** The shown popup's key in analytics: a DomainFeaturedPopup carries its title only. */
  val id: String? get() = shownPopup?.title

  private var visitState = VisitTracker.VisitState()

  /**
   * Loads the featured popup and tracks a shown event when there is one.
   */
  suspend fun loadFeaturedPopup(): DomainFeaturedPopup {
    val featuredPopup = getFeaturedPopupUseCase.selectPopup()

    // The type is recorded even when it is NONE.
    messageCardType = featuredPopup.type
    shownPopup = featuredPopup.takeIf { it.type != FeaturedPopupType.NONE }

    // The shown event fires only for a real popup.
    if (featuredPopup.type != FeaturedPopupType.NONE) {
      trackEventUseCase.track(MessageCardShownEvent("message_card_shown", featuredPopup.type))
    }

    return featuredPopup
  }

  fun fetchPopup() {
    scope.launch {
      try {
        val popup = loadFeaturedPopup()
        mutableState.update { it.copy(popup = popup.takeIf { p -> p.type != FeaturedPopupType.NONE }) }
      } catch (e: Exception) {
        logger.processLog(Severity.Error, logger.tag, e, "Featured popup selection failed")
        mutableState.update { it.copy(event = e) }
      }
    }
  }

  /** Records that the shown popup was dealt with, so the selector counts it, and takes it off the store. */
  fun markPopupShown() {
    when (messageCardType) {
      FeaturedPopupType.SIGN_UP_UPSELL -> featuredPopupRepository.markSignupUpsellShown()
      FeaturedPopupType.PREMIUM_UPSELL -> featuredPopupRepository.markPremiumUpsellShown()
      FeaturedPopupType.PLUS_UPSELL -> featuredPopupRepository.markPlusUpsellShown()
      FeaturedPopupType.RATE_FACER -> featuredPopupRepository.markRateDisplayed()
      FeaturedPopupType.EDIT_PROFILE -> featuredPopupRepository.markEditProfileShown()
      FeaturedPopupType.WATCHFACE_SUGGESTIONS -> featuredPopupRepository.markWatchfaceSuggestionsShown()
      FeaturedPopupType.POST_LOOK -> featuredPopupRepository.markPostLookShown()
      else -> {}
    }
    messageCardType = FeaturedPopupType.NONE
    shownPopup = null
    mutableState.update { it.copy(popup = null) }
  }

  /** Records a tap on a popup button in the user app state. */
  inner class PopupTracker {
    fun setPopupClicked(popupType: FeaturedPopupType, action: PopupAction, contentId: String?) {
      if (popupType == FeaturedPopupType.RATE_FACER && action == PopupAction.Positive) {
        modifyUserAppStateUseCase.execute(
          ModifyUserAppStateUseCase.Action.SetFlag("didUserAcceptRateFacerPrompt", true)
        )
      }
      // Every type except NONE stamps the current time in milliseconds as a string.
      if (popupType != FeaturedPopupType.NONE) {
        modifyUserAppStateUseCase.execute(
          ModifyUserAppStateUseCase.Action.SetString(
            "lastFeaturedPopupActionTime",
            systemTimeDataSource.now().toEpochMilliseconds().toString()
          )
        )
      }
    }
  }

  // Each loaded storefront page's colour of the day, so a reselected page brings its colour back.
  private val storefrontColors = mutableMapOf<Storefront, AccentColor?>()

  fun selectStorefront(storefront: Storefront) {
    if (mutableState.value.selectedStorefront == storefront) return
    mutableState.update { it.copy(selectedStorefront = storefront, storefrontColorOfTheDay = storefrontColors[storefront]) }
    onEvent(VisitTracker.VisitEvent.StorefrontSelected(storefront))
  }

  /** A storefront page loaded, with the colour the server gave it today (null: none). */
  fun onStorefrontLoaded(storefront: Storefront, accentColor: AccentColor?) {
    storefrontColors[storefront] = accentColor
    if (mutableState.value.selectedStorefront == storefront) {
      mutableState.update { it.copy(storefrontColorOfTheDay = accentColor) }
    }
  }

  /** Hands a store visit event to the VisitTracker; a featured visit starts with the first event. */
  fun onEvent(event: VisitTracker.VisitEvent) {
    val now = systemTimeDataSource.now().toEpochMilliseconds()
    if (event is VisitTracker.VisitEvent.Dismissed) {
      val finished = visitTracker.finishFeaturedVisit(visitState, now)
      visitState = VisitTracker.VisitState(timestampMs = finished.timestampMs)
      return
    }
    var current = visitState
    if (current.featuredVisit == null) {
      current = VisitTracker.VisitState(
        timestampMs = current.timestampMs,
        featuredVisit = VisitTracker.FeaturedVisit(UUID.randomUUID().toString(), Experience.STOREFRONTS, now, emptySet()),
      )
      current = visitTracker.startStorefrontVisit(current, mutableState.value.selectedStorefront, now)
    }
    visitState = when (event) {
      is VisitTracker.VisitEvent.ContextEntered -> visitTracker.recordContentClick(current, event.context)
      is VisitTracker.VisitEvent.StorefrontEntered -> visitTracker.startStorefrontVisit(current, event.storefront, now)
      is VisitTracker.VisitEvent.StorefrontExited -> visitTracker.finishFeaturedVisit(current, now)
      is VisitTracker.VisitEvent.TimedStorefrontVisibility ->
        visitTracker.recordSelectorImpression(current, event.storefront, event.qualification)
      is VisitTracker.VisitEvent.TimedSectionVisibility ->
        visitTracker.recordSectionImpression(current, event.context, event.qualification)
      is VisitTracker.VisitEvent.StorefrontSelected -> {
        current.featuredVisit?.let {
          trackEventUseCase.track(StorefrontSelectorClickEvent(it.id, it.experience, event.selectedStorefront))
        }
        visitTracker.startStorefrontVisit(
          visitTracker.finishFeaturedVisit(current, now), event.selectedStorefront, now
        )
      }
      VisitTracker.VisitEvent.Dismissed -> current
    }
  }

  fun onStoreAboutToClose() {
    onEvent(VisitTracker.VisitEvent.Dismissed)
  }

  fun onAreNotificationsReady(areReady: Boolean) {
    mutableState.update { it.copy(areNotificationsReady = areReady) }
  }

  fun startPerceivedPageLoadTrace(trace: FeaturedPageTrace) {
    controlPerformanceTraceUseCase.dispatch(PerformanceTraceDispatcher.Params.Start(trace))
  }

  /** Offers the AI creation entry while its feature toggle is on. */
  fun startAiCreations() {
    val enabled = isFeatureFlagEnabledUseCase.isFeatureEnabled(FeatureToggle.AiCreationEnabled)
    mutableStatus.value = if (enabled) Status.AVAILABLE else Status.IDLE
    mutableState.update { it.copy(showAiEntry = enabled) }
  }

  /** Collects the user and watch facts that the store chrome shows: subscription and selected watch. */
  fun fetchCollectives() {
    scope.launch {
      val authState = flowUserStateUseCase.current()
      val isSubscribed = (authState as? AuthState.LoggedIn)?.isUserPremium ?: false
      val device = try {
        flowConnectedDeviceListingUseCase().first()
      } catch (e: Exception) {
        logger.processLog(Severity.Warn, logger.tag, e, "No connected device listing")
        null
      }
      mutableState.update { it.copy(isSubscribed = isSubscribed, selectedDevice = device ?: it.selectedDevice) }
    }
  }

  /** The bell asks for the notification permission first, through the ENABLE_NOTIFICATIONS popup flow. */
  fun onNotificationIconClicked() {
    if (!mutableState.value.areNotificationsReady) {
      mutablePerformPopupFlow.tryEmit(DomainFeaturedPopup("", null, "", null, FeaturedPopupType.ENABLE_NOTIFICATIONS))
    }
  }

  /** The toolbar's premium button runs the premium upsell popup's action. */
  fun onPremiumButtonClick() {
    mutablePerformPopupFlow.tryEmit(DomainFeaturedPopup("", null, "", null, FeaturedPopupType.PREMIUM_UPSELL))
  }

  fun addSelfie(wristSelfieId: String) {
    mutableState.update { it.copy(flaggedSelfieIds = it.flaggedSelfieIds + wristSelfieId) }
  }

  fun removeSelfie(wristSelfieId: String) {
    mutableState.update { it.copy(flaggedSelfieIds = it.flaggedSelfieIds - wristSelfieId) }
  }

  /** Reads the watch's state anew, so the lite store knows the connected watch. */
  fun establishWatchConnection() {
    scope.launch {
      observeDeviceMismatchUseCase.watchConnectionRepository.refresh()
    }
  }
}
