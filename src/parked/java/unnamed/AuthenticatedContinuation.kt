/*
 * Saves the state of a suspended authenticated call; on resume it stores the result, sets the
 * label's sign bit and re-enters the repository.
 */
package unnamed

/**
 * Continuation of [AiTokenRepositoryImpl.authenticated].
 */
class AuthenticatedContinuation<T>(
    val repository: AiTokenRepositoryImpl,
    completion: ContinuationImpl
) : ContinuationImpl(completion) {
    var savedRepository: AiTokenRepositoryImpl? = null
    var result: Any? = null
    var label = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // the sign bit marks a resumed call
        label = label or Int.MIN_VALUE
        return repository.authenticated(null, this)
    }
}
