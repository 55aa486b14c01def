/*
 * Models the states of a purchase flow as a closed hierarchy, so a when expression over it can
 * check every case. Price states carry their price text, and failures carry a message.
 */
package unnamed

sealed class PurchaseState {

    sealed class PriceState(open val value: String): PurchaseState() {
        class ValidPrice(priceString: String): PriceState(priceString) {
            override val value: String = priceString
        }

        class InvalidPrice(priceString: String) : PriceState(priceString) {
            override val value: String = priceString
        }
    }

    object Idle: PurchaseState()

    object Loading: PurchaseState()

    object Empty: PurchaseState()

    class Failure(val message: String): PurchaseState()

    object Cancelled : PurchaseState()

    class Retryable(val message: String, val retryable: Boolean): PurchaseState()

}
