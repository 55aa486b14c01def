/*
 * Stores the value a suspended getWristSelfiePage call resumes with and sets the sign bit of
 * label. It then calls getWristSelfiePage again with zero, null and false arguments, passing
 * itself as the continuation.
 */
package unnamed

/**
 * Continuation of [GetWristSelfiePageUseCase.getWristSelfiePage].
 */
class WristSelfiePageContinuation(
    @JvmField val `this$0`: GetWristSelfiePageUseCase,
    completion: ContinuationFrame?
) : ContinuationFrame(completion) {
    @JvmField
    var result: Any? = null

    @JvmField
    var label = 0

    override fun invokeSuspend(`$result`: Any): Any? {
        result = `$result`
        label = label or Int.MIN_VALUE
        return `this$0`.getWristSelfiePage(
            0,
            0,
            this,
            null,
            null,
            null,
            null,
            false
        )
    }
}
