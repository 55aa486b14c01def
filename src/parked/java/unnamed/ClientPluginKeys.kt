/*
 * Defines shared attribute keys for the call context and the client configuration.
 */
package unnamed

object ClientPluginKeys {
    val callContext: CallContextKey = CallContextKey("call-context")
    val clientConfig: AttributeKey<LambdaWithArity<*>> = AttributeKey("client-config")
}
