/*
 * Continuation that re-enters engine execution: on resume it stores the result, sets the label's
 * sign bit, and calls execute again with itself.
 */
package unnamed

class OkHttpExecuteContinuation(
    private val engine: OkHttpEngine,
    completion: SuspendContinuation
) : SuspendContinuation(completion) {

    lateinit var request: EngineRequest
    lateinit var engineRef: OkHttpEngine

    var result: Any? = null
    var label = 0

    override fun invokeSuspend(result: Any): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        return engine.execute(null, this)
    }
}
