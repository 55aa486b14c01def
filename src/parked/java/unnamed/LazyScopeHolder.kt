/*
 * Defers the supplied scope to a lazy value from the storage manager, and getScope reads it.
 */
package unnamed

internal class LazyScopeHolder(
    storageManager: StorageManager,
    getScope: () -> ChainedMemberScope,
) : ScopeBase() {
    private val scope = storageManager.createLazyValue {
        val resolved = getScope()
        // A ScopeBase result is passed through unwrap(); any other scope is kept as is.
        if (resolved is ScopeBase) resolved.unwrap() else resolved
    }

    override fun getScope(): ChainedMemberScope {
        return scope()
    }
}
