package unnamed

/**
 * Each call builds a new ScopedService from what the scope resolves.
 */
class ScopedServiceDefinition : (DiScope, DefinitionParams) -> ScopedService {
    override fun invoke(scope: DiScope, params: DefinitionParams): ScopedService =
        ScopedService(ScopeLookups.resolve(scope))
}
