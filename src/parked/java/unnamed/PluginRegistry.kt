/*
 * Collects plugin registrations: install chains each configure block after any earlier block for
 * the same key and records one installer per key. When run against a scope, PluginInstallLambda
 * reads the chained block for its key from the scope's config, prepares the plugin with it,
 * installs it into the scope and stores the prepared result in the scope's installed-plugins
 * attributes.
 */
package unnamed

import kotlin.jvm.internal.Lambda

class PluginRegistry<T : EngineConfig> {

    val plugins = LinkedHashMap<Any, Any>()
    val configurations = LinkedHashMap<Any, Any>()
    val installers = LinkedHashMap<Any, Any>()
    var isEnabled: Boolean = true
    var isDefault: Boolean = true
    val isDebug: Boolean = PlatformFlags.isDevelopment

    fun <TBuilder : Any, TPlugin : Any> install(plugin: P21<out TBuilder, TPlugin>, configure: (TBuilder) -> Unit) {
        // A second install for the same key keeps both blocks: the new ChainedConfigureLambda runs
        // the old block first, then the new one.
        val previous = configurations[plugin.key] as ((Any) -> Unit)?
        configurations[plugin.key] = ChainedConfigureLambda(previous, configure as (Any) -> Unit)

        // Only the first install for a key records an installer; later calls only extend the
        // configuration.
        if (plugins.containsKey(plugin.key)) {
            return
        }
        plugins[plugin.key] = PluginInstallLambda(plugin)
    }

    /** Configuration block that does nothing. */
    class EmptyBlockLambda(arity: Int) : Lambda<Unit>(arity), (EngineConfig) -> Unit {
        override fun invoke(config: EngineConfig) {
        }

        companion object {
            val instance = EmptyBlockLambda(1)
        }
    }

    /** Runs the earlier configuration block, if any, and then the new one. */
    class ChainedConfigureLambda(
        private val first: ((Any) -> Unit)?,
        private val second: (Any) -> Unit
    ) : Lambda<Unit>(1), (Any) -> Unit {

        override fun invoke(thisNull: Any) {
            first?.invoke(thisNull)
            second.invoke(thisNull)
        }
    }

    class PluginInstallLambda(private val plugin: P21<*, *>) : Lambda<Unit>(1), (x21) -> Unit {

        override fun invoke(scope: x21) {
            val attributes = scope.attributes.getOrCompute(PluginKeys.installedPlugins, AttributeStoreFactory.instance)
            val plugin = this.plugin as P21<Any, Any>
            // Throws when the scope's config holds no block for this key.
            val blockConfig = scope.config.configurations[plugin.key]!!
            val plugin2 = plugin.prepare(blockConfig as (Any) -> Unit)
            plugin.install(plugin2, scope)
            attributes.put(plugin.key, plugin2)
        }
    }
}
