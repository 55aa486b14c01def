/*
 * Shared constants: the typed key for the engine capability map, plus a default plugin set.
 */
package unnamed

object EngineCapabilities {
    @JvmField
    val engineCapabilitiesKey: TypedKey<Map<EngineCapability<*>, Any>> = TypedKey("EngineCapabilities")

    @JvmField
    val defaultPlugins: Set<io.ktor.client.plugins.n.b> = setOf(io.ktor.client.plugins.n.d)
}
