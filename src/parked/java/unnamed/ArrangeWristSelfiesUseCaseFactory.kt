package unnamed

/**
 * Dependency factory that creates a new [ArrangeWristSelfiesUseCase].
 */
class ArrangeWristSelfiesUseCaseFactory : (DefinitionScope, DefinitionParameters) -> ArrangeWristSelfiesUseCase {
    override fun invoke(scope: DefinitionScope, parameters: DefinitionParameters): ArrangeWristSelfiesUseCase {
        // Returns a new instance on every call and ignores scope and parameters.
        return ArrangeWristSelfiesUseCase()
    }
}
