package unnamed

class PremiumPurchaseSuccessEvent : Labeled {
  override val eventName: String
    get() = "premium_purchase_success"

  override val params: Map<String, String>

  constructor(sku: String, premiumEntryPoint: String) {
    // Params are fixed at construction under the keys entry_point and sku.
    params = mapOf("entry_point" to premiumEntryPoint, "sku" to sku)
  }
}
