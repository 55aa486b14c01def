/*
 * Builds a dependency by case index: 0 yields a ProcessKillerImpl, any other index a
 * SendFaceUsageInformationUseCase whose four dependencies are each fetched from the module scope
 * with null for both extra arguments.
 */
package unnamed

class ModuleFactory10(val caseIndex: Int) : Function2<ModuleScope, DefinitionParameters, Any> {
    override fun invoke(
        module: ModuleScope,
        parameterSet: DefinitionParameters,
    ): Any = when (this.caseIndex) {
        0 -> ProcessKillerImpl()
        else -> SendFaceUsageInformationUseCase(
            userDeviceRepository = module.get(UserDeviceRepository::class, null, null),
            appInfoRepository = module.get(AppInfoRepository::class, null, null),
            connectedDeviceListingUseCase = module.get(GetConnectedDeviceListingUseCase::class, null, null),
            possibleSystemFailureUseCase = module.get(PossibleSystemFailureUseCase::class, null, null),
        )
    }
}
