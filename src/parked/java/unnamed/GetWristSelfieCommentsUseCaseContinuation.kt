/*
 * Holds the suspended state of execute between resumptions in savedUseCase, eventPayload and
 * userState. invokeSuspend stores the result, sets the sign bit of label so execute treats the
 * call as a resumption, and re-enters it with itself.
 */
package unnamed

@DebugMetadata(
    c = "io.facer.kmm.domain.usecases.wristselfies.GetWristSelfieCommentsUseCase",
    f = "GetWristSelfieCommentsUseCase.kt",
    l = [22, 23],
    m = "execute"
)
class GetWristSelfieCommentsUseCaseContinuation(
    val useCase: GetWristSelfieCommentsUseCase,
    completion: ContinuationImpl
) : ContinuationImpl(completion) {
    var savedUseCase: GetWristSelfieCommentsUseCase? = null
    var eventPayload: EventPayload? = null
    var userState: UserState? = null
    var result: Any? = null
    var label = 0

    override fun invokeSuspend(result: Any): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        return useCase.execute(null, this)
    }
}
