package unnamed

/**
 * Event for when the premium purchase flow starts.
 */
class PremiumPurchaseEvent(sku: String, premiumEntryPoint: String) : RequestInfo {
    /**
     * Built once at construction; headers() always returns this same map.
     */
    private val headers: Map<String, String> = mapOf(
        "entry_point" to premiumEntryPoint,
        "sku" to sku
    )
    override fun headers() = headers
    override fun url() = "premium_purchase_started"
}
