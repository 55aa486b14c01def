/*
 * Holds one ModuleDsl, built from a fresh ModuleDefinition on first access.
 */
package unnamed

internal object ScopeHolder {
    val defaultScope: ModuleDsl = ModuleBuilder.create(ModuleDefinition())
}
