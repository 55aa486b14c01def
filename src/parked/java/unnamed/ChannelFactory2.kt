/*
 * Builds a TopChartsRemoteSource from the scope's HttpClient and the ConfigProvider's environment,
 * ignoring the definition parameters.
 */
package unnamed

class ChannelFactory2 : Function2<ModuleScope, DefinitionParameters, TopChartsRemoteSource> {
  override fun invoke(p1: ModuleScope, p2: DefinitionParameters): TopChartsRemoteSource =
    TopChartsRemoteSource(p1.get<HttpClient>(HttpClient::class, null, null), 
    	p1.get<ConfigProvider>(ConfigProvider::class, null, null).getEnvironment())
}
