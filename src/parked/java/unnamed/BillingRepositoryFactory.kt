package unnamed

/**
 * Factory creating a [BillingRepositoryHolder] from the scope's [BillingRepository].
 */
internal class BillingRepositoryFactory :
    Function2<Scope, sr2, BillingRepositoryHolder> {
    /**
     * Resolves BillingRepository from the scope and wraps it; parameters are not read.
     */
    override fun invoke(scope: Scope, parameters: sr2): BillingRepositoryHolder {
        return BillingRepositoryHolder(
            scope.get<BillingRepository>()
        )
    }
}
