/*
 * Ignores scope and parameters and returns a fresh LazyStateHolder on every invocation.
 */
package unnamed

class EmptyResultFactory : Function2<ModuleScope, DefinitionParameters, LazyStateHolder<Any?>> {
    override fun invoke(scope: ModuleScope, parameters: DefinitionParameters): LazyStateHolder<Any?> = LazyStateHolder()
}
