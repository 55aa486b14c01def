/*
 * Composable content for the premium welcome screen. It reads the userPremiumType string from the
 * activity view model's app state, maps it to a plan type and renders subscriptionDetails with it.
 */
package unnamed

import androidx.compose.runtime.Composable
import com.ralvevan.facerrel.ui.activities.PremiumWelcomeActivity

/**
 * Screen content of the premium welcome screen
 */
class PremiumWelcomeContent(
    private val activity: PremiumWelcomeActivity,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {

        val viewModel = activity.viewModel

        // Any value other than MONTHLY or YEARLY gives a null plan.
        val planType = viewModel.getUserAppStateUseCase.appState.getState().getString("userPremiumType").let {
            when (it) {
                "MONTHLY" -> PlanType.MONTHLY
                "YEARLY" -> PlanType.YEARLY
                else -> null
            }
        }

        subscriptionDetails(plan = planType)
    }
}
