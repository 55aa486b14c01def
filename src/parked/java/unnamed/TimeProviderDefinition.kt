/*
 * Builds a SystemTimeProvider from the scope's dispatcher, with the scope's StateProvider as its
 * system time data source.
 */
package unnamed

class TimeProviderDefinition : (ModuleScope, DefinitionParameters) -> SystemTimeProvider {
    override fun invoke(scope: ModuleScope, params: DefinitionParameters): SystemTimeProvider {
        return SystemTimeProvider(
            dispatcher = scope.dispatcher(),
            systemTimeDataSource = scope.get<StateProvider>()
        )
    }
}
