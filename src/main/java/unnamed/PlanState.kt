package unnamed

import android.view.View
import android.widget.Button
import android.widget.TextView
import com.android.billingclient.api.ProductDetails
import com.ralvevan.facerrel.R
import kotlin.math.roundToInt

/**
 * What the go-premium screen shows: each plan's store product (null until the store answers, or
 * when it cannot), the chosen plan, whether the user already has premium, and any error.
 */
data class PlanState(
    val selectedPlan: Plan = Plan.YEARLY,
    val monthly: ProductDetails? = null,
    val yearly: ProductDetails? = null,
    val isPremium: Boolean = false,
    val isProgressing: Boolean = false,
    val errorState: ErrorState? = null,
    val shareLinkState: ShareLinkState = ShareLinkState(null),
) {

    /** A plan's button can only be used once the store has priced its product. */
    fun bind(
        monthButton: Button,
        yearButton: Button,
        groupUpgrades: View,
        upgradeTextView: TextView,
        monthDiscountTextView: TextView,
        yearDiscountTextView: TextView,
    ) {
        val context = monthButton.context
        val monthlyPhase = monthly?.subscriptionOfferDetails?.firstOrNull()?.pricingPhases?.pricingPhaseList?.lastOrNull()
        val yearlyPhase = yearly?.subscriptionOfferDetails?.firstOrNull()?.pricingPhases?.pricingPhaseList?.lastOrNull()
        monthButton.text = monthlyPhase?.let { context.getString(R.string.go_premium_monthly_price, it.formattedPrice) }
            ?: context.getString(R.string.go_premium_monthly)
        yearButton.text = yearlyPhase?.let { context.getString(R.string.go_premium_yearly_price, it.formattedPrice) }
            ?: context.getString(R.string.go_premium_yearly)
        monthButton.isEnabled = monthlyPhase != null && !isPremium
        yearButton.isEnabled = yearlyPhase != null && !isPremium
        monthButton.isSelected = selectedPlan == Plan.MONTHLY
        yearButton.isSelected = selectedPlan == Plan.YEARLY

        groupUpgrades.visibility = if (isPremium) View.VISIBLE else View.GONE
        upgradeTextView.text = context.getString(R.string.go_premium_already_premium)

        // The yearly plan's saving against twelve monthly payments, e.g. 40%.
        val discount = if (monthlyPhase != null && yearlyPhase != null && monthlyPhase.priceAmountMicros > 0) {
            (100 - 100.0 * yearlyPhase.priceAmountMicros / (12 * monthlyPhase.priceAmountMicros)).roundToInt()
        } else {
            0
        }
        yearDiscountTextView.visibility = if (discount > 0) View.VISIBLE else View.GONE
        yearDiscountTextView.text = context.getString(R.string.go_premium_discount, discount)
        // An introductory monthly price comes before the regular one in the offer's phases.
        val monthlyIntro = monthly?.subscriptionOfferDetails?.firstOrNull()?.pricingPhases?.pricingPhaseList
            ?.takeIf { it.size > 1 }?.first()
        monthDiscountTextView.visibility = if (monthlyIntro != null) View.VISIBLE else View.GONE
        monthDiscountTextView.text = monthlyIntro?.let { context.getString(R.string.go_premium_intro_price, it.formattedPrice) }
    }
}
