package unnamed

import com.android.billingclient.api.BillingClient

/**
 * Hands out the app's one billing client (the [BillingManager]'s, whose purchase listener also
 * serves the token shop) once it is connected to the store.
 */
class BillingClientDelegate(private val billingManager: BillingManager = BillingManager.getInstance()) {

    fun awaitClient(): Result<BillingClient, BillingError> {
        val client = if (billingManager.isInitialized()) billingManager.billingClient else null
        return if (client != null && client.isReady) {
            Result.Success(client)
        } else {
            Result.Failure(BillingRepository.EmptyResult)
        }
    }
}
