/*
 * Extends BaseProvider with getters for settings, a dispatcher and a scope.
 */
package unnamed

public interface ResourceProvider : BaseProvider {
    public fun getSettings(): ProviderSettings
    public fun getDispatcher(): TangledResourceDispatcher
    public fun getScope(): ResourceScope
}
