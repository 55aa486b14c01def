/*
 * A single factory class chooses by kind which object to build from the scope. Every collaborator
 * is resolved by class with null extra arguments, and tagged values come from QualifierFactory.
 */
package unnamed

class DependencyModuleFactory(
    val kind: kotlin.Int
) : Function2<ModuleScope, sr2, Any> {
    override fun invoke(
        scope: ModuleScope,
        parameters: sr2
    ): Any {
        // Only kind 0 builds a BillingRepositoryImpl. Every other value, such as 1 or -5, falls
        // through to a TrackEventUseCase.
        return when (kind) {
            // The constructor arguments are positional. One QualifierFactory.fromScope value sits
            // between PurchaseApi and RemoteKeyValueStore, and the tag "BillingRepository" comes
            // last.
            0 -> BillingRepositoryImpl(
(scope.resolve(PurchaseSource::class, null, null) as PurchaseSource),
(scope.resolve(PriceCacheDataSource::class, null, null) as PriceCacheDataSource),
(scope.resolve(UserInventoryDataSource::class, null, null) as UserInventoryDataSource),
(scope.resolve(ErrorLogger::class, null, null) as ErrorLogger),
(scope.resolve(AnalyticsDataSource::class, null, null) as AnalyticsDataSource),
(scope.resolve(AuthRepository::class, null, null) as AuthRepository),
(scope.resolve(SelectionCallbacks::class, null, null) as SelectionCallbacks),
(scope.resolve(PurchaseApi::class, null, null) as PurchaseApi),
QualifierFactory.fromScope(scope),
(scope.resolve(RemoteKeyValueStore::class, null, null) as RemoteKeyValueStore),
QualifierFactory.withTag(scope, "BillingRepository")
)

            else -> TrackEventUseCase(
(scope.resolve(EventTracker::class, null, null) as EventTracker),
QualifierFactory.withTag(scope, "TrackEventUseCase")
)
        }
    }
}
