package unnamed

// Wraps each authentication request in a successful result before passing it on.
class FlowMapCollector<T>(@JvmField val upstream: jK0<ApiResult<AiCreationAuthenticationRequest>>) : jK0<AiCreationAuthenticationRequest> {
    /**
     * Never emits a failure; each value arrives as ApiResult.Success.
     */
    override suspend fun a(value: AiCreationAuthenticationRequest) {
        upstream.a(ApiResult.Success(value))
    }
}
