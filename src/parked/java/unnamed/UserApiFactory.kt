/*
 * Builds a new UserApiImpl on each call. It resolves the HTTP client, the channel signal and the
 * base URL from the scope, and uses a logger tagged UserAPI.
 */
package unnamed

import io.facer.kmm.data.datasources.network.UserApiImpl

/**
 * The definition parameters are ignored, so every dependency comes from the scope.
 */
val UserApiFactory: ModuleScope.(DefinitionParameters) -> UserApiImpl = { _ ->
    val client: HttpClient = get(HttpClient::class, null, null)
    val channelSignal: ChannelSignal = get(ChannelSignal::class, null, null)
    val baseUrl = get<ConfigProvider>(ConfigProvider::class, null, null).provide()
    UserApiImpl(
        baseUrl = baseUrl,
        client = client,
        logger = loggerWithTag("UserAPI"),
        channelSignal = channelSignal
    )
}
