/*
 * Clears the session through the data source on a view of the dispatcher limited to one parallel
 * task, and returns the ApiResult from withContextSafe.
 */
package unnamed

class SessionInvalidationRepository(
    private val sessionInvalidationDataSource: EventEmitter,
    private val dispatcher: ContinuationDispatcher
) : SessionInvalidator {

    override suspend fun invalidate(): ApiResult<Unit> {
        return withContextSafe(
            dispatcher.limitedParallelism(1)
        ) {
            sessionInvalidationDataSource.clearSession()
        }
    }
}
