/*
 * Collects registrations in call order and passes the list to ProviderRegistry on build. Each
 * register overload wraps its input (a factory, a fixed object or a class) and returns the same
 * wrapper it stored.
 */
package unnamed

class RegistryBuilder : ProviderRegistryBuilder {
    private val registrations = mutableListOf<ProviderLazy<*>>()
    override fun build(): ProviderRegistry = ProviderRegistry(registrations)

    override fun <T> register(create: (ProviderScope) -> T): ProviderLazy<T> {
        val reg = LazyCreator(create)
        registrations.add(reg)
        return reg
    }

    override fun <T> register(obj: T): ProviderLazy<T> {
        val reg = ConstantResolver(obj)
        registrations.add(reg)
        return reg
    }

    override fun <T> register(c: Class<T>): ProviderLazy<T> {
        val reg = ClassResolver(c)
        registrations.add(reg)
        return reg
    }

    /**
     * Reified shortcut that routes to the Class overload.
     */
    inline fun <reified T> register(): ProviderLazy<T> {
        return register(T::class.java)
    }
}
