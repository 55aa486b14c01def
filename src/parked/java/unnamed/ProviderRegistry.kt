/*
 * Builds, once on first use, a fixed one-element list holding a DefaultExceptionHandler. Any
 * failure while building it is rethrown as ServiceConfigurationError.
 */
package unnamed

import java.util.ServiceConfigurationError

object ProviderRegistry {
    val providers: Collection<ReflectiveExceptionHandler> = loadProviders()

    private fun loadProviders(): Collection<ReflectiveExceptionHandler> {
        val iterator =
            try {
                arrayOf<ReflectiveExceptionHandler>(DefaultExceptionHandler()).asList().iterator()
            } catch (e: Throwable) {
                throw ServiceConfigurationError(e.message, e)
            }
        return iterator.asSequence().toList()
    }
}
