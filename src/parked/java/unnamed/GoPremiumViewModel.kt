/*
 * Builds the state for the premium subscription screen. fetchSubscriptionDetails resolves a
 * monthly and a yearly product id, preferring the ids of a matched partner over remote-config
 * defaults. It queries both products and the user's SKUs whose id starts with "sub", optionally
 * records the premium type, and passes the results to updateSubscriptionState. _state starts as
 * Loading and becomes Success with one SubscriptionUiPlan variant, or Error when billing is
 * unavailable or either product fails to load. Each call launches its own coroutine in
 * viewModelScope, which emits its own result.
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralvevan.facerrel.App
import kotlin.collections.firstOrNull
import kotlin.text.startsWith
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GoPremiumViewModel(
    val paymentHandler: BillingManager,
    val remoteConfigManager: FeatureFlags,
    val facerPartnerManager: FacerPartnerManager,
    val getUserStateUseCase: GetUserStateUseCase,
    val trackEventUseCase: TrackEventUseCase,
    val setUserPropertyUseCase: SetUserPropertyUseCase,
    val modifyUserAppStateUseCase: ModifyUserAppStateUseCase,
    subscriptionGroup: Int?,
    detectedNodeNames: List<String>
) : ViewModel() {
    val subscriptionGroup = subscriptionGroup
    val nodeNames = detectedNodeNames

    var selectedSku: String? = null

    val _state: MutableStateFlow<SubscriptionUiState<SubscriptionUiPlan>> = MutableStateFlow(SubscriptionUiState.Loading)

    val _stateV2 = lazy(U4(this, 8))

    /**
     * Read only when the YearlySubscribed plan is built.
     */
    var trialEligible: Boolean = false

    private suspend fun fetchSubscriptionPurchases(): List<Sku>? {
        // Keeps only SKU ids that start with "sub". A null list from fetchSkuList stays null, and
        // later counts as owning neither plan.
        val subskuDetails: List<Sku>? = withContext(Dispatchers.IO) { paymentHandler.fetchSkuList() }?.filter { it.sku.startsWith("sub") }
        return subskuDetails
    }

    /**
     * As called from fetchSubscriptionDetails, the selected pair is the monthly product and the
     * available pair is the yearly product.
     */
    private suspend fun updateSubscriptionState(
        selectedSkuId: SkuId,
        selectedSkuDetails: SubscriptionProduct?,
        availableSkuId: SkuId,
        availableSkuDetails: SubscriptionProduct?,
        subskuDetails: List<Sku>?,
        facerPartnerName: String?
    ) {
        val ui: SubscriptionUiPlan
        // If either product failed to load, the result is an Error with SubscriptionError.None,
        // and no plan is built.
        if (selectedSkuDetails == null || availableSkuDetails == null) {
            _state.emit(SubscriptionUiState.Error(SubscriptionError.None()))
            return
        }

        // A plan counts as owned when any fetched SKU equals its productId. A null list makes both
        // flags false.
        val isSelectedSkuSubscribed = subskuDetails?.firstOrNull { it.sku == selectedSkuDetails.productId } != null
        val isAvailableSkuSubscribed = subskuDetails?.firstOrNull { it.sku == availableSkuDetails.productId } != null

        val selectedSubscriptionInfo = createSubscriptionInfo(selectedSkuDetails, selectedSkuId, isSelectedSkuSubscribed)
        val secondarySubscriptionInfo = createSubscriptionInfo(availableSkuDetails, availableSkuId, isAvailableSkuSubscribed)

        // Order decides ties. If the SKUs are [monthly, yearly], the result is YearlySubscribed
        // because the yearly check comes first. The user-state check runs only when neither plan
        // is owned.
        ui = when {
            isAvailableSkuSubscribed -> {
                SubscriptionUiPlan.YearlySubscribed(selectedSubscriptionInfo, secondarySubscriptionInfo, trialEligible, facerPartnerName)
            }
            isSelectedSkuSubscribed -> {
                SubscriptionUiPlan.MonthlySubscribed(selectedSubscriptionInfo, secondarySubscriptionInfo, facerPartnerName)
            }
            getUserStateUseCase.repository.getUserState().isActive() -> {
                SubscriptionUiPlan.ActiveUser(selectedSubscriptionInfo, secondarySubscriptionInfo, facerPartnerName)
            }
            else -> {
                SubscriptionUiPlan.Standard(selectedSubscriptionInfo, secondarySubscriptionInfo, facerPartnerName)
            }
        }

        _state.emit(SubscriptionUiState.Success(ui))
    }

    /**
     * analytics only decides whether the premium type is written. The UI state is emitted either
     * way, unless billing is unavailable.
     */
    fun fetchSubscriptionDetails(analytics: Boolean) {
        viewModelScope.launch {
            val facerPartnerInfo: PartnerLookupService?
            if (!App.isBillingAvailable()) {
                _state.emit(SubscriptionUiState.Error(SubscriptionError.Unavailable))
                return@launch
            }

            // If no partner is found, both ids come from remote config and are built as SkuId with
            // false.
            facerPartnerInfo = facerPartnerManager.findPartner(subscriptionGroup, nodeNames)
            val sequence = remoteConfigManager

            // Each period falls back on its own. A partner with only a monthly id still gets its
            // yearly id from remote config.
            val monthlySubSkuDetails = if (facerPartnerInfo?.monthlySkuId != null) {
                SkuId(facerPartnerInfo.monthlySkuId, true)
            } else {
                SkuId(sequence.getString("facer_premium_monthly_google_play_id"), false)
            }
            val yearlySubSkuDetails = if (facerPartnerInfo?.yearlySkuId != null) {
                SkuId(facerPartnerInfo.yearlySkuId, true)
            } else {
                SkuId(sequence.getString("facer_premium_yearly_google_play_id"), false)
            }
            // The two product queries run one after the other, each on the IO dispatcher.
            val monthlySkuDetails = withContext(Dispatchers.IO) { paymentHandler.queryProduct(monthlySubSkuDetails.id) }
            val yearlySkuDetails = withContext(Dispatchers.IO) { paymentHandler.queryProduct(yearlySubSkuDetails.id) }

            val subSkusDetails = fetchSubscriptionPurchases()
            if (analytics) {
                if (subSkusDetails != null) {
                    // Only the first SKU in the filtered list is checked. If it matches neither
                    // resolved id, nothing is written.
                    val latestPurchase = subSkusDetails.firstOrNull()
                    if (latestPurchase != null) {
                        // For example, if the first SKU equals the yearly id, YEARLY is stored
                        // both as the user property and as the userPremiumType app state.
                        val isMonthly = latestPurchase.sku == monthlySubSkuDetails.id
                        val isYearly = latestPurchase.sku == yearlySubSkuDetails.id
                        if (isMonthly) {
                            setUserPropertyUseCase.execute(PremiumTypeProperty(SubscriptionPeriod.MONTHLY))
                            modifyUserAppStateUseCase.execute(ModifyUserAppStateUseCase.Action.SetString("userPremiumType", "MONTHLY"))
                        } else if (isYearly) {
                            setUserPropertyUseCase.execute(PremiumTypeProperty(SubscriptionPeriod.YEARLY))
                            modifyUserAppStateUseCase.execute(ModifyUserAppStateUseCase.Action.SetString("userPremiumType", "YEARLY"))
                        }
                    }
                }
            }

            val facerPartnerName = facerPartnerInfo?.name
            updateSubscriptionState(monthlySubSkuDetails, monthlySkuDetails, yearlySubSkuDetails, yearlySkuDetails, subSkusDetails, facerPartnerName)
        }
    }

    init {
        // Reads whether the yearly plan is configured as the default selection.
        val subscriptionAccessibilityStatus = Analytics.getInstance()
        val s = subscriptionAccessibilityStatus.settingsStore.value
        val yearlySubMatches = SettingValues.isEnabled(s.get(SettingsStore.Key.IntKey("premium_subs_yearly_default", 0)))
        val initSubSelection = if (yearlySubMatches) BillingPeriod.MONTHLY else BillingPeriod.MONTHLY
    }
}
