/*
 * Keeps one LocalRegistry of RegistryEntry values, created on first access and shared by all
 * callers.
 */
package unnamed

object DependencyRegistryHolder {
    val registry = LocalRegistry<RegistryEntry>()
}
