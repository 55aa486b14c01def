/*
 * A continuation for FlowWristSelfieUseCase.execute that stores the resume result and calls back
 * into execute.
 */
package unnamed

class WristSelfieExecuteContinuation(val owner: FlowWristSelfieUseCase, continuation: p50?) : p50(continuation) {
    var useCase: FlowWristSelfieUseCase? = null
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Any): Any? {
        this.result = result
        // Setting the sign bit keeps the lower label bits unchanged.
        this.label = this.label or Integer.MIN_VALUE
        return owner.execute(null, this)
    }
}
