/*
 * Loads ServiceProvider implementations through ServiceLoader once, when the object first
 * initializes.
 */
package unnamed

import java.util.ServiceLoader

object ServiceRegistry {
    val services: List<ServiceProvider> = ServiceLoader.load(
        ServiceProvider::class.java,
        ServiceProvider::class.java.classLoader
    ).toList()
}
