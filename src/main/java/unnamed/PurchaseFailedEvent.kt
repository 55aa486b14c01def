/*
 * Describes a failed purchase as an interaction event labelled "purchase_failed", with the sku and
 * response code as string extras.
 */
package unnamed

class PurchaseFailedEvent(sku: String, responseCode: Int) : InteractionEvent {
    val parameters: Map<String, String> =
        mapOf(Pair("sku", sku), Pair("response_code", responseCode.toString()))

    override fun extras(): Map<String, String> {
        return parameters
    }

    override fun label(): String {
        return "purchase_failed"
    }
}
