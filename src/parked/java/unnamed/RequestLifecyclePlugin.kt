/*
 * Defines a settings-free plugin registered under the key "RequestLifecycle"; installing it passes
 * the intercept phase and an InterceptorHandler bound to the scope to scope.d.g.
 */
package unnamed

class RequestLifecyclePlugin {
  companion object {
    val installer: RequestLifecycleInstaller = RequestLifecycleInstaller()

    val key: Dk<RequestLifecyclePlugin> = Dk("RequestLifecycle")
  }

  class RequestLifecycleInstaller : PluginDefinition<RequestLifecyclePlugin> {
    override val key: Dk<RequestLifecyclePlugin>
      get() = RequestLifecyclePlugin.key

    /**
     * prepare ignores its block and returns a new plugin.
     */
    override fun prepare(block: RequestLifecyclePlugin.() -> Unit): RequestLifecyclePlugin {
      return RequestLifecyclePlugin()
    }

    override fun install(plugin: RequestLifecyclePlugin, scope: ca1) {
      scope.d.g(
        SendPipelineStage.interceptPhase,
        InterceptorHandler(scope = scope, seed = null)
      )
    }
  }
}
