/*
 * Declares the plugin key for Ktor's ContentNegotiation plugin and a set of classes listed as
 * supported content types.
 */
package unnamed

import kotlin.reflect.KClass

val contentNegotiationKey: PluginKey =
    pluginKey("io.ktor.client.plugins.contentnegotiation.ContentNegotiation")

val supportedContentTypes: Set<KClass<*>> =
    setOf(
        ByteArray::class,
        String::class,
        MultipartType::class,
        HK::class,
        ByteReadType::class
    )
