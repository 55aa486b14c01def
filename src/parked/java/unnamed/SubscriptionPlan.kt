/*
 * Models a chosen plan as one of four variants. Every variant carries the same monthly and yearly
 * subscription data and an optional label, so the subclass alone tells which option was picked.
 * Only TrialPlan adds a field: a trial flag.
 */
package unnamed

/**
 * Monthly and yearly subscription options with an optional label.
 */
sealed class SubscriptionPlan(public val monthlyInfo: Subscription, public val yearlyInfo: Subscription, public val label: String?) {

    class MonthlyPlan(monthly: Subscription, yearly: Subscription, label: String?) : SubscriptionPlan(monthlyInfo = monthly, yearlyInfo = yearly, label = label)
    class YearlyPlan(monthly: Subscription, yearly: Subscription, label: String?) : SubscriptionPlan(monthlyInfo = monthly, yearlyInfo = yearly, label = label)
    class LifetimePlan(monthly: Subscription, yearly: Subscription, label: String?) : SubscriptionPlan(monthlyInfo = monthly, yearlyInfo = yearly, label = label)
    /**
     * The parameter names differ from the other variants, but they fill the same monthlyInfo and
     * yearlyInfo properties.
     */
    class TrialPlan(monthlySubscriptionInfo: Subscription, yearlySubscriptionInfo: Subscription, val trial: Boolean, label: String?) : SubscriptionPlan(monthlyInfo = monthlySubscriptionInfo, yearlyInfo = yearlySubscriptionInfo, label = label)

}
