package unnamed

import java.lang.reflect.InvocationTargetException

/**
 * A scope for accessing service providers.
 *
 * Providers are obtained from a scope using its [getService]
 * and [getAllServices] methods.
 */
public interface ProviderScope {
    /**
     * Checks if a provider for [serviceClass] is registered.
     */
    public fun <T : Any> hasService(serviceClass: Class<T>): Boolean

    /**
     * Returns the provider for [serviceClass], or `null` if there is none.
     */
    @Throws(IllegalAccessException::class, InstantiationException::class, InvocationTargetException::class)
    public fun <T : Any> getServiceOrNull(serviceClass: Class<T>): T?

    /**
     * Returns the provider for [serviceClass].
     */
    public fun <T : Any> getService(serviceClass: Class<T>): T

    /**
     * Returns all providers for [serviceClass].
     */
    public fun <T : Any> getAllServices(serviceClass: Class<T>): List<T>
}
