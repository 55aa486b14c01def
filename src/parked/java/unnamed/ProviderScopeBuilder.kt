/*
 * Registers entries by class, by factory or by instance, each returning a lazy handle, and then
 * builds a scope from them.
 */
package unnamed

interface ProviderScopeBuilder {
    fun build(): ProviderScope
    public fun <T> register(typer: Class<T>): ProviderLazy<T>
    public fun <T> register(factory: (ProviderContext) -> T): ProviderLazy<T>
    public fun <T> register(instance: T): ProviderLazy<T>
}
