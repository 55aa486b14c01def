/*
 * Resolves a ClientEngine from the scope, fills a new ClientConfig by running a KindSwitchFunction
 * built from the "KTOR" qualifier value, and only then builds the HttpClient from the engine and
 * that config.
 */
package unnamed

/**
 * Koin factory that creates the [HttpClient].
 */
class KtorClientFactory : Function2<Scope, ParametersHolder, HttpClient> {
  override fun invoke(scope: Scope, parameters: ParametersHolder): HttpClient {
    val namedValue = QualifierFactory.get(scope, "KTOR")
    val engine = scope.get(Reflection.factory.kotlinClass(ClientEngine::class.java), null, null) as ClientEngine
    val block = KindSwitchFunction(namedValue, 1)
    val config = ClientConfig<Any?>()
    block.invoke(config)
    return HttpClient(engine, config)
  }
}
