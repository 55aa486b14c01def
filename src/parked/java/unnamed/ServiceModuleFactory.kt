/*
 * Definition lambda that resolves the billing repository, failure reporter, event tracker and
 * application scope from the module scope and builds a BillingService from them; the definition
 * parameters are not read.
 */
package unnamed

val ServiceModuleFactory: ModuleScope.(DefinitionParameters) -> BillingService = {
    val billingRepository: BillingRepository =
        get(BillingRepository::class, null, null)

    val reportPossibleSystemFailureUseCase: ReportPossibleSystemFailureUseCase =
        get(ReportPossibleSystemFailureUseCase::class, null, null)

    val trackEventUseCase: TrackEventUseCase =
        get(TrackEventUseCase::class, null, null)

    val appScope: ApplicationScope =
        get(ApplicationScope::class, null, null)

    BillingService(
        billingRepository = billingRepository,
        reportPossibleSystemFailureUseCase = reportPossibleSystemFailureUseCase,
        appScope = appScope,
        trackEventUseCase = trackEventUseCase
    )
}
