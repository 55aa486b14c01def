/*
 * Coroutine body that calls the user API's requestPasswordReset with the id and source, registers
 * the returned user with the repository and yields a success result. Any exception instead yields
 * an error result wrapping a FetchFailure.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope

class FetchUserByIdLambda(
    val `this$0`: UserRepository,
    val userId: String,
    val source: String,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Any?>, Any?> {
    override fun invoke(p1: CoroutineScope, p2: Continuation<Any?>): Any? {
        // Each call builds a fresh instance bound to the given continuation through create, then
        // runs its body.
        return (create(p1, p2) as FetchUserByIdLambda).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        return try {
            val user = `this$0`.userApi.requestPasswordReset(userId, source, this)
            `this$0`.register(user)
            FetchResult.SuccessResult(user)
        } catch (ex: Exception) {
            FetchResult.ErrorResult(UserRepository.FetchFailure(ex))
        }
    }

    override fun create(`value`: Any?, completion: Continuation<*>): Continuation<Unit> {
        return FetchUserByIdLambda(`this$0`, userId, source, completion as Continuation<Any?>)
    }
}
