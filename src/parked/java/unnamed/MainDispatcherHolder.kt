/*
 * Builds the main coroutine dispatcher once, when the object is first accessed. It reads the fast
 * service loader property but ignores the result. It then takes the first factory from a fixed
 * one-element list and stores what that factory creates in a field that Java code can read
 * directly. Errors while building the list or finding a factory stop initialisation of the object.
 */
package unnamed

import java.util.ServiceConfigurationError

object MainDispatcherHolder {
    /**
     * Exposed as a plain field with no getter, for callers in Java.
     */
    @JvmField
    val mainDispatcher: MainDispatcher

    init {
        val fastServiceLoaderProperty = try {
            System.getProperty("kotlinx.coroutines.fast.service.loader")
        } catch (e: SecurityException) {
            null
        }
        // The parsed value is unused: the same factories are loaded either way
        fastServiceLoaderProperty?.toBoolean()

        // Any error while building the list is rethrown as ServiceConfigurationError, keeping the
        // original as its cause.
        val iterator = try {
            arrayOf<MainDispatcherFactory>(MainDispatcherFactoryImpl()).asList().iterator()
        } catch (e: Throwable) {
            throw ServiceConfigurationError(e.message, e)
        }

        val factories = iterator.asSequence().toList()
        // Only the first factory is used. An empty list raises IllegalStateException, so the field
        // is never left unset.
        val factory = factories.firstOrNull()
            ?: throw IllegalStateException("Module with the Main dispatcher is missing. Add dependency providing the Main dispatcher, e.g. 'kotlinx-coroutines-android' and ensure it has the same version as 'kotlinx-coroutines-core'")

        mainDispatcher = factory.a()
    }
}
