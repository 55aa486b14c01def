package unnamed

/**
 * Dependency factory that creates a [GetStoreSectionsPricesUseCase] from the scope's [FetchPricesForProductsUseCase].
 */
class GetStoreSectionsPricesUseCaseFactory : (DefinitionScope, DefinitionParameters) -> GetStoreSectionsPricesUseCase {
    override fun invoke(scope: DefinitionScope, parameters: DefinitionParameters): GetStoreSectionsPricesUseCase {
        // Resolves the unqualified binding with no parameters on every call; the cast throws if
        // the scope returns another type.
        return GetStoreSectionsPricesUseCase(
            scope.get(FetchPricesForProductsUseCase::class, null, null) as FetchPricesForProductsUseCase
        )
    }
}
