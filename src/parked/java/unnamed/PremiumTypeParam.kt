/*
 * Event parameter naming the premium type; any non-monthly type reports yearly.
 */
package unnamed

class PremiumTypeParam(premiumType: PremiumType) : EventParameter {
  override val name: String = "premium_type"
  override val value: String = if (premiumType == PremiumType.MONTHLY) "monthly" else "yearly"
}
