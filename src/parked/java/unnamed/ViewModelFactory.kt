/*
 * Builds objects for a dependency scope according to a numeric kind. Kind 0 resolves a purchase
 * use case and an app state holder and returns a PremiumClaimViewModel; any other kind resolves a
 * device repository and returns a PlaceholderObject.
 */
package unnamed

class ViewModelFactory(val kind: Int) : Function2<ModuleScope, DefinitionParameters, Any> {
    override fun invoke(scope: ModuleScope, params: DefinitionParameters): Any {
        when (this.kind) {
            0 -> {
                // Each resolved value is cast, so a scope returning another type throws
                // ClassCastException before anything is built.
                val claimPremiumPurchaseUseCase: ClaimPremiumPurchaseUseCase = scope.get(ClaimPremiumPurchaseUseCase::class, null, null) as ClaimPremiumPurchaseUseCase
                val userAppStateHolder: UserAppStateHolder = scope.get(UserAppStateHolder::class, null, null) as UserAppStateHolder
                return PremiumClaimViewModel(claimPremiumPurchaseUseCase, userAppStateHolder)
            }
            else -> {
                // The connected-device repository must resolve, but the created object does not keep it
                scope.get(DeviceRepositoryBase::class, null, null) as DeviceRepositoryBase
                return PlaceholderObject()
            }
        }
    }
}
