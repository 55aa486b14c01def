/*
 * Declares one fetch that takes a session id, an optional instance id and a feature context.
 */
package unnamed

interface RemoteConfigFetcher {
    fun fetchConfig(
        sessionId: String,
        instanceId: String?,
        featureContext: FeatureContext,
    ): Any?
}
