package unnamed

/**
 * Holds the [BillingRepository].
 */
internal class BillingRepositoryHolder(val billingRepository: BillingRepository)
