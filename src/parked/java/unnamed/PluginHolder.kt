/*
 * Holds a client plugin's config and the hook handlers added through addHook, in call order, with
 * a no-op finish callback.
 */
package unnamed

class PluginHolder<PluginConfig : Any>(key: AttributeKey<ClientPlugin<PluginConfig>>, client: ClientScope, pluginConfig: PluginConfig) {
    val config: PluginConfig = pluginConfig
    val hooks = ArrayList<HookHandler>() // the hooks registered through addHook

    val onFinish = NoOpCallback

    fun addHook(hook: ClientHook, handler: SuspendLambda) {
        hooks.add(HookHandler(hook, handler))
    }
}
