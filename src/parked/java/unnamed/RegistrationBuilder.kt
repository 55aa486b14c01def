/*
 * Collects registrations in call order; each register overload wraps its argument as a class,
 * factory or instance registration, adds it and returns it, and build hands the accumulated list
 * to a ServiceRegistry.
 */
package unnamed

class RegistrationBuilder : ModuleBuilder {
    private val registrations = ArrayList<Registration<*>>()

    inline fun <reified T : Any> register(): Registration<T> =
        register(T::class.java)

    override fun <T> register(c: Class<T>): Registration<T> =
        ClassRegistration(c).also { registrations.add(it) }

    override fun <T> register(create: (ResolverScope.() -> T)): Registration<T> =
        FactoryRegistration(create).also { registrations.add(it) }

    override fun <T> register(element: T): Registration<T> =
        InstanceRegistration(element).also { registrations.add(it) }

    override fun build(): ServiceRegistry =
        ServiceRegistry(registrations)
}
