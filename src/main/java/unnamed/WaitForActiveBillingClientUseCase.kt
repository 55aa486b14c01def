package unnamed

import kotlinx.coroutines.delay

/**
 * Waits a short while for the app's billing client to be connected to the store; answers whether
 * it is. Without a store it answers false.
 */
class WaitForActiveBillingClientUseCase(private val billingClientDelegate: BillingClientDelegate) {
    suspend operator fun invoke(): Boolean {
        repeat(ATTEMPTS) {
            if (billingClientDelegate.awaitClient() is Result.Success) return true
            delay(POLL_MILLIS)
        }
        return billingClientDelegate.awaitClient() is Result.Success
    }

    private companion object {
        const val ATTEMPTS = 25
        const val POLL_MILLIS = 200L
    }
}
