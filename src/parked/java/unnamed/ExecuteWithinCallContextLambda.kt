package unnamed

import io.ktor.client.engine.ClientEngineClosedException

class ExecuteWithinCallContextLambda(
    val engine: ClientEngine,
    val request: RequestData
) {
    suspend fun run(): Any? {
        // an engine whose job is missing or no longer active must not execute requests
        if (engine.coroutineContext[ContextJob]?.isActive != true) {
            // Callers get this exception whether the job is missing or already inactive.
            throw ClientEngineClosedException()
        }
        return engine.executeRequest(request)
    }
}
