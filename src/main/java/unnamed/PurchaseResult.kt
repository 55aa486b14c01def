/*
 * A sealed set of results. Message and Error carry text, and PriceOffer nests two price-string
 * variants, so a when over PurchaseResult can be exhaustive.
 */
package unnamed

sealed class PurchaseResult {

    class Message(val messageKey: String, val dismissable: Boolean) : PurchaseResult()

    object Success : PurchaseResult()

    object Loading : PurchaseResult()

    object Hidden : PurchaseResult()

    object Cancelled : PurchaseResult()

    class Error(val message: String) : PurchaseResult()

    sealed class PriceOffer : PurchaseResult() {

        data class Only(val priceString: String) : PriceOffer()

        data class WithPremium(val priceString: String) : PriceOffer()
    }

}
