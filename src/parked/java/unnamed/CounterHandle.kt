/*
 * Increments the owner's pendingCount on start and decrements it on release, so the two calls must
 * come in pairs to keep the count balanced.
 */
package unnamed

class CounterHandle(
    val owner: ComposerHost
) : ScopeObserver {
    override fun start() {
        owner.pendingCount = owner.pendingCount + 1
    }

    override fun release() {
        owner.pendingCount = owner.pendingCount - 1
    }
}
