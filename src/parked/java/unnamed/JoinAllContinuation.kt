/*
 * Continuation frame that stores the resumed result and re-enters AwaitSupport.joinAll, passing
 * itself.
 */
package unnamed

internal class JoinAllContinuation(
    completion: Resumable<Any?>?,
) : ResumableFrame(completion) {

    var iterator: Iterator<*>? = null
    var result: Any? = null
    var label: Int = 0

    constructor() : this(null) {
        throw NullPointerException()
    }

    override fun invokeSuspend(result: Any): Any? {
        this.result = result
        // Sets the sign bit of label and keeps its low bits.
        label = label or Integer.MIN_VALUE
        return AwaitSupport.joinAll(null, this)

    }
}
