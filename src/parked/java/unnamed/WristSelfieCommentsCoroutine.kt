/*
 * Fetches comments with a state machine that suspends at most once. invoke builds a fresh instance
 * from the repository, selfie id and user id, then runs it. The first run calls the API and may
 * suspend. On resume, the instance re-enters with label 1 and continues with the delivered list.
 */
package unnamed

import io.facer.kmm.data.datasources.network.WristSelfieApi

/**
 * Loads the comments of a wrist selfie, replaces the cached comments with them and returns
 * them mapped; any failure is reported and returned as a failed result.
 */
@DebugMetadata(
    c = "io.facer.kmm.data.repositories.wristselfie.WristSelfieCommentRepositoryImpl\$getWristSelfieComments\$2",
    f = "WristSelfieCommentRepositoryImpl.kt",
    l = [34],
    m = "invokeSuspend"
)
class WristSelfieCommentsCoroutine(
    @JvmField val repository: WristSelfieCommentRepositoryImpl,
    @JvmField val selfieId: String,
    @JvmField val userId: String,
    completion: Continuation<*>?
) : SuspendLambda(2, completion as Continuation<Any?>?), Function2<Any?, Any?, Any?> {
    @JvmField
    var label: Int = 0

    override fun create(value: Any?, completion: Continuation<*>?): Continuation<Unit> {
        return WristSelfieCommentsCoroutine(repository, selfieId, userId, completion) as Continuation<Unit>
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as CoroutineScope, p2 as Continuation<*>?) as WristSelfieCommentsCoroutine).invokeSuspend(Unit)
    }

    override fun invokeSuspend(p1: Any?): Any? {
        val coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        val state = label
        var result = p1
        // A failed result on first entry is rethrown outside the try, so it is not turned into a
        // Failure. A failed result at label 1 is rethrown inside the try and becomes a Failure.
        if (state == 0) {
            ResultKt.throwOnFailure(result)
        } else if (state != 1) {
            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return try {
            if (state == 0) {
                val api: WristSelfieApi = repository.api
                // The label is set before the call so the resume takes the else branch instead of
                // calling the API again.
                label = 1
                result = api.getComments(selfieId, userId, this)
                if (result == coroutine_suspended) return coroutine_suspended
            } else {
                ResultKt.throwOnFailure(result)
            }
            val list = result as List<*>
            val queries = repository.databaseHolder.database.wristSelfieCommentQueries()
            // Every row is deleted before the new ones are saved, so comments missing from the
            // response do not stay in the table.
            SqlExecutor.INSTANCE.execute(queries.driver, 464560431, "DELETE FROM WristSelfieComment")
            queries.notifyQueries(464560431, WristSelfieCommentTableNotifier())
            val comments = list.map { WristSelfieCommentMapper.toDomain(it as WristSelfieCommentResponse) }
            // Saves the raw response list, not the mapped domain list that is returned.
            WristSelfieCommentRepositoryImpl.saveComments(repository, list)
            DataResult.Success(comments)
        } catch (e: Exception) {
            val error: DataError = WristSelfieCommentError.FetchFailed(e)
            error.report(repository.errorReporter)
            DataResult.Failure(error)
        }
    }
}
