/*
 * Builds the analytics event for a completed premium purchase, labelled premium_purchase_success,
 * carrying the SKU and entry point as extras.
 */
package unnamed

class PremiumPurchaseSuccessEvent : InteractionEvent {
  override fun label(): String = "premium_purchase_success"

  val params: Map<String, String>

  constructor(sku: String, premiumEntryPoint: String) {
    params = mapOf("entry_point" to premiumEntryPoint, "sku" to sku)
  }

  override fun extras(): Map<String, String> = params
}
