/*
 * Holds a key-value store alongside a channel and a lazily created value.
 */
package unnamed

class SelfieStore(
    @JvmField val keyValueStore: KeyValueStore,
) {
    @JvmField
    val channel = ChannelFactory.create(0, 6, null)

    @JvmField
    val lazyState = LazyFactory.create(MultiFunction0(this, 1))
}
