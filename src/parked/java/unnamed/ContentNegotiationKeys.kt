/*
 * Holds a plugin logger created under the content negotiation plugin name, and a fixed set of five
 * body classes listed as supported types.
 */
package unnamed

import kotlin.reflect.KClass

public object ContentNegotiationKeys {
    public val CONTENT_NEGOTIATION_PLUGIN: PluginLogger =
        createLogger("io.ktor.client.plugins.contentnegotiation.ContentNegotiation")

    public val SUPPORTED_TYPES: Set<KClass<*>> = setOf(
        ByteArray::class,
        String::class,
        RawBodyType::class,
        ContentConverterTarget::class,
        HttpRequestData::class,
    )
}
