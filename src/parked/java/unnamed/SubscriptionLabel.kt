/*
 * Builds the subscription price label for the chosen plan period, formatting the price into a
 * period-specific string resource.
 */
package unnamed

import android.content.Context

fun GoPremiumState.subscriptionPriceLabel(
    context: Context,
    selectedSubscriptionType: PlanPeriod
): String {
    val stringRes = if (selectedSubscriptionType == PlanPeriod.MONTHLY) 2131886774 else 2131886775
    // Takes the first pricing phase of the last price detail; a null anywhere yields "N/A".
    val price = priceDetails?.last()?.pricingPhases?.phaseList?.first()?.formattedPrice ?: "N/A"
    val string = context.getString(stringRes, price)
    return string
}
