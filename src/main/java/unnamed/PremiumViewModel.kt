/*
 * Keeps one PlanState flow for the go-premium screen. The refresh runs once at creation and can
 * run again later: it queries both subscription products off the main thread, then writes them
 * back with the premium status, any error and the share link. selectPlan changes only the chosen
 * plan.
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.android.billingclient.api.BillingClient
import com.ralvevan.facerrel.App
import com.ralvevan.facerrel.lib.utils.config.RemoteConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Loads the premium plans' store products for the go-premium screen. Without a store (or when it
 * does not know the products) the plans stay unpriced and an error is reported.
 */
class PremiumViewModel(
    private val billingManager: BillingManager,
    private val userManager: ParseUserManager,
    private val configStore: RemoteConfig,
) : ViewModel() {

    /**
     * Starts as progressing, so the screen shows loading until the first query ends.
     */
    private val state = MutableStateFlow(PlanState(isProgressing = true))

    val plansStateFlow: StateFlow<PlanState> = state.asStateFlow()

    init {
        refresh()
    }

    /**
     * Reads the product id from remote config under the plan's key; for example, Plan.YEARLY reads
     * facer_premium_yearly_google_play_id.
     */
    fun skuFor(plan: Plan): String = configStore.getString(plan.skuKey)

    fun selectPlan(plan: Plan) {
        state.update { it.copy(selectedPlan = plan) }
    }

    fun refresh() {
        state.update { it.copy(isProgressing = true) }
        viewModelScope.launch {
            // The two queries run one after the other on the IO dispatcher. A null product from
            // either query sets the error, but the other product is still stored.
            val (monthly, yearly) = withContext(Dispatchers.IO) {
                billingManager.querySkuDetails(skuFor(Plan.MONTHLY), BillingClient.ProductType.SUBS) to
                    billingManager.querySkuDetails(skuFor(Plan.YEARLY), BillingClient.ProductType.SUBS)
            }
            val error = if (monthly == null || yearly == null) {
                ErrorState(ErrorState.Error(-1, "Premium plans are not available from the store right now."))
            } else {
                null
            }
            state.update {
                // isPremium needs a signed-in user as well as App.isPremium(). An empty
                // premium_share_link config value becomes a null link.
                it.copy(
                    monthly = monthly,
                    yearly = yearly,
                    isPremium = ParseUserManager.getCurrentUser() != null && App.isPremium(),
                    isProgressing = false,
                    errorState = error,
                    shareLinkState = ShareLinkState(configStore.getString("premium_share_link").ifEmpty { null }),
                )
            }
        }
    }
}
