/*
 * Queries in-app purchases from the billing repository, logging only failures; a successful result
 * is discarded.
 */
package unnamed

import co.touchlab.kermit.Logger

class PurchaseTracker(
    val billingRepository: BillingRepository,
    val logger: Logger
) {
    suspend fun trackPurchases() {
        val result = billingRepository.queryPurchases(listOf(ProductType.InAppType))
        if (result is Result.Failure) {
            // A missing cause prints as null.
            logger.e { "Failed to track purchases. Error: ${result.error.cause?.message}" }
        }
    }
}
