package unnamed

import kotlinx.coroutines.delay

class ObtainActiveBillingClientFunction(
	val billingClientProvider: BackOffPolicy,
	val connector: BillingPurchaseSource
) {

	// Up to three attempts; the first waits the initial delay, later ones wait longer each time.
	suspend fun run(): Boolean {
		val initialDelay = billingClientProvider.initialDelay
		repeat(3) { retry ->
			if (retry == 0) delay(initialDelay) else delay(retry * 2L * initialDelay)
			if (connector.fetchBillingResult() != null) return true
		}
		return false
	}
}
