/*
 * Maps each of four actions to one repository call and folds that call's result into the value
 * process returns. Begin enqueues a sanitized request, Cancel and Complete report Applied or
 * Failed, and Take fetches a page.
 */
package unnamed

/** Runs [Action]s against the [repository] and folds their results. */
class RequestDispatcher(
    private val repository: DataSource,
) {

    /** An action handled by [process]. */
    sealed class Action {
        data class Begin(val request: AiCreationAuthenticationRequest) : Action()

        /**
         * Handled by cancelById; success maps to Applied, failure to Failed.
         */
        data class Cancel(val id: String) : Action()

        /**
         * Handled by deleteById, folded into Applied or Failed like Cancel.
         */
        data class Complete(val id: String) : Action()

        /**
         * A null expectedPhase is passed on to fetchPage unchanged.
         */
        data class Take(val id: String, val expectedPhase: Phase?) : Action()
    }

    /** Runs [action] against the repository and maps its result. */
    suspend fun process(action: Action): QueryHandle? = when (action) {
        is Action.Begin -> {
            // Only the input is passed through ComposeNothing.sanitize; every other field of the
            // request is copied as is.
            val pending = repository.enqueue(
                action.request.copy(input = ComposeNothing.sanitize(action.request.input)),
            )
            // Success is cast to QueueExecutor; any failure becomes null.
            pending.fold(
                success = { it as QueueExecutor },
                failure = { null },
            )
        }
        is Action.Cancel ->
            repository
                .cancelById(action.id)
                .fold(success = { TypeTokenWrapper.Applied }, failure = { TypeTokenWrapper.Failed })
        is Action.Complete ->
            repository
                .deleteById(action.id)
                .fold(success = { TypeTokenWrapper.Applied }, failure = { TypeTokenWrapper.Failed })
        is Action.Take ->
            repository
                .fetchPage(action.id, action.expectedPhase)
                .map { page -> page as? PageContract }
    }
}
