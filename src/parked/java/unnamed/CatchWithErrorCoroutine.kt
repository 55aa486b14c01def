/*
 * Maps a caught throwable to an app error and emits it as a failure result.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<ResultType<*>>.catchWithError(
    mapper: (Throwable) -> AppError,
    error: Throwable,
) {
    val mapped = mapper.invoke(error)
    val outcome = ResultType.Failure(
        message = mapped
    )
    emit(outcome)
}
