/*
 * Implements RepositoryGateway by packing each call's arguments, together with this gateway, into
 * a block object and running it through runOnDispatcher. runOnDispatcher wraps that block in a
 * NetworkResultContinuation and hands it to withContextSafe with the injected dispatcher, so every
 * fetch runs on that dispatcher.
 */
package unnamed

class SessionGateway(
    val client: ClientScope,
    val sessions: EventEmitter,
    val logger: Logger4,
    val dispatcher: ContinuationDispatcher
) : RepositoryGateway {

    override suspend fun fetchItems(environment: FacerEnvironmentInfo, first: String, second: String): Any =
        runOnDispatcher(AiCreationSnapshotContinuation(this, environment, first, second, null))

    override suspend fun fetchByKey(environment: FacerEnvironmentInfo, key: String): Any =
        runOnDispatcher(CloseSessionBlock(this, environment, key, null))

    override suspend fun fetchByTerm(environment: FacerEnvironmentInfo, term: String): Any =
        runOnDispatcher(OptionsRequestLambda(this, environment, term, null))

    override suspend fun fetchPage(
        environment: FacerEnvironmentInfo,
        first: String,
        second: String
    ): Any =
        runOnDispatcher(UploadFileBlock(this, environment, first, second, null))

    /**
     * The block receives request before key, the reverse of this method's parameter order.
     */
    override suspend fun fetchFiltered(
        environment: FacerEnvironmentInfo,
        key: String,
        request: AiCreationRequest
    ): Any =
        runOnDispatcher(AiCreationStartJob(this, environment, request, key, null))

    suspend fun runOnDispatcher(function: Function1<Any?, Any?>): Any =
        withContextSafe(dispatcher, NetworkResultContinuation(function, null))

}
