/*
 * Holds one shared logger, created with the object under that name.
 */
package unnamed

object LifecycleHolder {
    val LOGGER = Loggers.named("io.ktor.client.plugins.HttpRequestLifecycle")
}
