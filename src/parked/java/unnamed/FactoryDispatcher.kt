/*
 * Dependency factory whose index chooses what it builds from the scope: 0 builds an
 * AospRepositoryImpl from the scope's AospDataSource and two qualifier lookups, and any other
 * index builds a GetWatchfacePurchasedStateUseCase over the scope's BillingRepository. The
 * parameters holder is never read.
 */
package unnamed

class FactoryDispatcherLambda(
    @JvmField val index: Int,
) : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(receiver: Scope, parameters: ParametersHolder): Any {
        when (this.index) {
            0 -> {
                val dataSource = receiver.get(AospDataSource::class, null, null) as AospDataSource
                val scopedTo = QualifierFactory.resolve(receiver)

                // This tagged lookup supplies the third constructor argument.
                val string = QualifierFactory.resolveTagged(receiver, "AospRepository")
                return AospRepositoryImpl(dataSource, scopedTo, string)
            }
            else -> {
                val repository = receiver.get(BillingRepository::class, null, null)
                val billingRepository = repository as BillingRepository
                val getWatchfacePurchasedStateUseCase = GetWatchfacePurchasedStateUseCase(billingRepository)

                return getWatchfacePurchasedStateUseCase
            }
        }
    }
}
