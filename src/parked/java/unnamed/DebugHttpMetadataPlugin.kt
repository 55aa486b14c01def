/*
 * Client extension that builds a unit-config plugin under the key DebugHttpMetadata. On install it
 * runs the plugin body against a fresh holder, then registers every hook that body added.
 */
package unnamed

class DebugHttpMetadataPlugin(val createConfiguration: ConfigFactory, val body: PluginBody) :
    HttpClientExtension<ScopedResource<Unit>> {

    override val key: TypedKey<ScopedResource<Unit>> = TypedKey<ScopedResource<Unit>>("DebugHttpMetadata")

    override fun build(block: Unit.() -> Unit): ScopedResource<Unit> {
        block(Unit)
        return ScopedResource(Unit, body)
    }

    override fun install(plugin: ScopedResource<Unit>, scope: ClientScope) {
        val pluginHolder = PluginHolder(TypedKey("DebugHttpMetadata"), scope, plugin.config)
        plugin.body(pluginHolder)
        // onClose is read from the holder only after the body has run, so it reflects whatever the
        // body set.
        plugin.onClose = pluginHolder.onFinish

        pluginHolder.hooks.forEach { hook -> hook.key.register(scope, hook.handler) }
    }
}
