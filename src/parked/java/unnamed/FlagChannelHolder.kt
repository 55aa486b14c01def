/*
 * Holds a state channel seeded with false, plus an unsynchronized lazy value built from this
 * holder.
 */
package unnamed

class FlagChannelHolder<T> {
    @JvmField
    val state: StateChannel = ChannelFactory.create(0, 6, null)

    @JvmField
    val stateLazy: LazyValue = LazyFactory.createUnsynchronized(FlagChannelHolderLazyInit(this, 0))

    init {
        state.offer(false)
    }
}
