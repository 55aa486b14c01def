/*
 * Shows the premium welcome screen with the plan read from the stored "userPremiumType" value.
 * "MONTHLY" and "YEARLY" map to their types, and any other or missing value passes null.
 */
package unnamed

import com.ralvevan.facerrel.ui.activities.PremiumWelcomeActivity

class PremiumTypeContent(val activity: PremiumWelcomeActivity) : (o30, Int) -> Unit {
    override fun invoke(composer: o30, changed: Int) {
        val changed2 = changed and 3
        // The body is skipped only when the changed bits are 2 and i() allows skipping.
        if (changed2 != 2 || !composer.i()) {
            var premiumType: PremiumType? = null
            val premiumTypeState = StoreValues.readString(activity.viewModel.userRepository.store.snapshot(), "userPremiumType")
            if (premiumTypeState != null) {
                when {
                    premiumTypeState == "MONTHLY" -> { premiumType = PremiumType.MONTHLY }
                    premiumTypeState == "YEARLY" -> { premiumType = PremiumType.YEARLY }
                }
            }
            PremiumWelcomeScreen.content(premiumType, composer, 0)
        } else
            composer.F()
    }
}
