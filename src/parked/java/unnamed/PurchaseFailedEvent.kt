package unnamed

class PurchaseFailedEvent(sku: String, responseCode: Int) : Labeled {
    /**
     * The response code is stored as its decimal string, e.g. 7 becomes "7".
     */
    val parameters: Map<String, String> =
        mapOf(Pair("sku", sku), Pair("response_code", responseCode.toString()))

    override fun eventParams(): Map<String, String> {
        return parameters
    }

    override fun eventName(): String {
        return "purchase_failed"
    }
}
