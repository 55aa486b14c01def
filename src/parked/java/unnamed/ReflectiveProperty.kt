/*
 * Reflective property that creates its setter object lazily and then reuses it. Both getUpdater
 * and each PropertyGetter read that object through lazyData, so they see the same instance after
 * the first access.
 */
package unnamed

class ReflectiveProperty<V> : PropertyImpl<V>, Updater<V> {

    class PropertyGetter<R>(
        override val property: ReflectiveProperty<R>
    ) : BasePropertyImpl.ObjectFactory<R>(), Updater.Setter<R> {

        override fun invoke(value: R) {
            property.lazyData.value.call(value)
        }
    }

    /**
     * In PUBLICATION mode, concurrent first accesses may each create a setter, but only one is
     * kept and returned from then on.
     */
    private val lazyData: Lazy<PropertyGetter<V>> =
        lazy(LazyThreadSafetyMode.PUBLICATION) { PropertyGetter(this) }

    internal constructor(container: ObjectBinding, descriptor: MaterialDrawerProvider) : super(container, descriptor)

    internal constructor(container: ObjectBinding, name: String, signature: String, boundReceiver: Any?) :
            super(container, name, signature, boundReceiver)

    override fun getUpdater(): Updater.Setter<V> {
        return lazyData.value
    }
}
