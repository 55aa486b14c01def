package unnamed

/**
 * Endpoint of the claimPurchase Parse cloud function.
 */
class ClaimPurchaseFunction(path: String) : FunctionUrl(path) {
    companion object {
        /**
         * Shared instance holding the relative path of the claimPurchase cloud function.
         */
        @JvmField
        val CLAIM_PURCHASE: ClaimPurchaseFunction =
            ClaimPurchaseFunction("parse/functions/claimPurchase")
    }
}
