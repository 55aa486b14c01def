/*
 * Coroutine body that sends a FaceUsageInformation request through the repository's faceUsageApi
 * and turns the outcome into a LoadResult instead of throwing. A true reply stores the pinged face
 * id in preferences and yields SuccessResult(true). A false reply, a non-Boolean reply or any
 * Exception from the call yields ErrorResult wrapping FaceUsageError.Failure. label tells a
 * resumed run whether the call already happened.
 */
package unnamed

import kotlin.Unit
import kotlin.jvm.functions.Function2

class SendFaceUsageInfoCoroutine(
    val repository: FaceUsageInformationRepositoryImpl,
    val request: FaceUsageInformation,
    val pingParams: PingParams,
    completion: Continuation<SendFaceUsageInfoCoroutine>?,
) : SuspendLambda(2, completion as Continuation<Any?>?), Function2<CoroutineScope, Continuation<Unit>, Any?> {

    override fun invoke(p1: CoroutineScope, p2: Continuation<Unit>): Any? {
        return (create(p1, p2) as SendFaceUsageInfoCoroutine).invokeSuspend(Unit)
    }


    var label: Int = 0

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        var outcome = result
        when (this.label) {
            0 -> {
                ResultKt.throwOnFailure(outcome)
                try {
                    val api = repository.faceUsageApi
                    // Set before the call so a suspended request resumes in branch 1, where the
                    // delivered result is unwrapped.
                    this.label = 1
                    outcome = api.sendFaceUsageInformation(request, this)
                    if (outcome === suspended) return suspended
                } catch (e: Exception) {
                    return LoadResult.ErrorResult(FaceUsageError.Failure(e))
                }
            }

            1 -> {
                try {
                    // A failed resume result is rethrown here and caught, so the error becomes an
                    // ErrorResult rather than escaping the coroutine.
                    ResultKt.throwOnFailure(outcome)
                } catch (e: Exception) {
                    return LoadResult.ErrorResult(FaceUsageError.Failure(e))
                }
            }

            else -> {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
        }

        return try {
            // A reply that is not a Boolean throws ClassCastException, which the catch below turns
            // into an ErrorResult.
            val success = outcome as Boolean
            if (success) {
                // the ping went through, so remember which watchface was reported
                repository.preferences.put("lastPingedWatchfaceKey", pingParams.faceId)
                LoadResult.SuccessResult(true)
            } else {
                LoadResult.ErrorResult(FaceUsageError.Failure(Exception("Failed to send the device ping, backend returned result=false")))
            }
        } catch (e: Exception) {
            LoadResult.ErrorResult(FaceUsageError.Failure(e))
        }
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return SendFaceUsageInfoCoroutine(repository, request, pingParams, completion as Continuation<SendFaceUsageInfoCoroutine>?)
    }
}
