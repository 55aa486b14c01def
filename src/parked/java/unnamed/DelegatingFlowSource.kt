/*
 * Adapts a BackingStore: currentValue exposes the store's value flow, and runAnimation wraps the
 * block in a continuation and passes it to the store's update.
 */
package unnamed

class DelegatingFlowSource(val delegate: BackingStore) :
    AnimatedValueSource<TypedMap> {
    public override fun currentValue(): DeviceListing<TypedMap> {
        return delegate.valueFlow
    }

    public override suspend fun runAnimation(block: suspend (TypedMap) -> Unit) {
        delegate.update(PreferenceDataStoreUpdateContinuation(block, null))
    }
}
