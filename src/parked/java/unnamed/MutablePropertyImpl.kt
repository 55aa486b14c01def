/*
 * Mutable property model whose setter object is built on first access through SetterFactory.
 * getSetter and the setter's own invoke both read it from _setter.
 */
package unnamed

class MutablePropertyImpl<D, E, V> (
    container: ContainerOwner,
    descriptor: PropertyDescription
) : BasePropertyImpl<D, E, V>(container, descriptor), MutableMemberProperty<D, E, V> {

    /**
     * Typed as Any, so each reader must cast it to LazyValue of Setter.
     */
    val _setter: Any = LazyNotThreadSafe.create(
        LazyMode.PUBLICATION,
        SetterFactory(this)
    )

    override fun getSetter(): MutableMemberProperty.SetterAccess<D, E, V> = (_setter as LazyValue<Setter<D, E, V>>).value

    class Setter<D, E, V>(val property: MutablePropertyImpl<D, E, V>) :
        PropertyModel.SetterBase<V>(),
        Function3<D, E, V, Unit> {

        override fun getPropertyDescriptor(): PropertyModel = property

        override fun getCallable(): CallableModel = property

        /**
         * Invoking the setter passes both receivers and the new value to invokeSetter on the
         * lazily held setter.
         */
        override fun invoke(dispatchReceiver: D, extensionReceiver: E, value: V) {
            (property._setter as LazyValue<Setter<D, E, V>>).value.invokeSetter(dispatchReceiver, extensionReceiver, value)
        }
    }
}
