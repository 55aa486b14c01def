/*
 * Builds a WatchfaceApiImpl from the scope's HttpClient, the ConfigProvider's environment, a
 * ChannelSignal and a logger tagged WatchfaceAPI.
 */
package unnamed

class WatchfaceApiFactory : Function2<ModuleScope, DefinitionParameters, WatchfaceApiImpl> {
  override fun invoke(p1: ModuleScope, p2: DefinitionParameters): WatchfaceApiImpl {
    val httpClient = p1.get<HttpClient>(HttpClient::class, null, null)
    val environment = p1.get<ConfigProvider>(ConfigProvider::class, null, null).getEnvironment()
    val channelSignal = p1.get<ChannelSignal>(ChannelSignal::class, null, null)
    // The tag WatchfaceAPI labels this API's log output.
    val logger = QualifierFactory.createLogger(p1, "WatchfaceAPI")
    return WatchfaceApiImpl(environment, httpClient, logger, channelSignal)
  }
}
