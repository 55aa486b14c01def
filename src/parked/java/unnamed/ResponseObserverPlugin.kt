/*
 * Builds a client plugin that passes received responses to a suspend handler, with an optional
 * filter. prepare applies the caller's block to a fresh config and copies its handler and filter
 * into the plugin. install then registers a ResponseObserverInterceptor on the receive chain at
 * the after-receive phase.
 */
package unnamed

class ResponseObserverPlugin(
    val responseHandler: suspend (HttpResponse2) -> Unit,
    val filter: ResponseFilter?,
) {
    class ResponseObserverConfig {
        var filter: ResponseFilter? = null
        /**
         * Defaults to a handler that ignores the response.
         */
        var responseHandler: suspend (HttpResponse2) -> Unit = {}
    }

    companion object : PluginFactory<ResponseObserverPlugin> {
        override val key: TypedKey<ResponseObserverPlugin> = TypedKey("BodyInterceptor")

        override fun prepare(block: ResponseObserverConfig.() -> Unit): ResponseObserverPlugin {
            val config = ResponseObserverConfig().apply(block)
            return ResponseObserverPlugin(config.responseHandler, config.filter)
        }

        override fun install(
            plugin: ResponseObserverPlugin,
            scope: ClientHost,
        ) {
            // The interceptor gets the plugin and the client scope, so it can reach both the
            // handler and the filter.
            scope.receiveChain.intercept(ResponsePhases.afterReceive, ResponseObserverInterceptor(plugin, scope, null))
        }
    }
}
