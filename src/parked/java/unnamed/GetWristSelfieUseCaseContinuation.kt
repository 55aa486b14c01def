/*
 * Carries the suspended state of WristSelfieUseCase.execute: its fields keep locals across
 * suspension. invokeSuspend stores the resumed value, sets label's top bit and re-enters execute
 * with this same continuation.
 */
package unnamed

@DebugMetadata(
    c = "io.facer.kmm.domain.usecases.wristselfies.GetWristSelfieUseCase",
    f = "GetWristSelfieUseCase.kt",
    l = [36, 38],
    m = "execute"
)
class GetWristSelfieUseCaseContinuation(
    val outer: WristSelfieUseCase,
    completion: ContinuationImpl?
) : ContinuationImpl(completion) {
    var request: DevicePlatform? = null
    var key: String? = null
    var useCase: WristSelfieUseCase? = null

    var result: Any? = null

    var label = 0

    override fun invokeSuspend(obj: Any): Any? {
        result = obj
        label = label or Int.MIN_VALUE
        return outer.execute(null, this)
    }
}
