/*
 * Two-argument function whose behaviour depends on the constructor used. With no arguments, it
 * treats the first argument as a KoinScope, gets the session, HTTP client and configured
 * environment from it, and returns a new WristSelfieApiImpl. With the Int constructor, it renders
 * the placeholder composable, using the first argument as the composer, and returns Unit.
 */
package unnamed

import io.facer.kmm.data.datasources.network.WristSelfieApiImpl

class ApiClientFactoryLambda : Function2<Any?, Any?, Any?> {
  val kind: Int

  constructor() {
    kind = 0
  }

  constructor(marker: Int) {
    // The marker value is not stored; only which constructor ran sets kind.
    kind = 1
  }

  override fun invoke(p1: Any?, p2: Any?): Any? =
    when (kind) {
      0 -> {
        val scope = p1 as KoinScope
        val session = scope.get(SessionInvalidationDataSource::class, null, null) as SessionInvalidationDataSource
        val dispatcher = DispatcherProvider.create(scope, "WristSelfieAPI")
        val httpClient = scope.get(HttpClient::class, null, null) as HttpClient
        val environment = (scope.get(ConfigProvider::class, null, null) as ConfigProvider).environment
        WristSelfieApiImpl(environment, httpClient, dispatcher, session)
      }
      else -> {
        PlaceholderText.showPlaceholder(p1 as UiComposer, ComposeRuntime.updateChangedFlags(1))
        Unit
      }
    }
}
