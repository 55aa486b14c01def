/*
 * Keeps the suspended state of awaitAllPointersUp: pointer scope, pointer state, last result and
 * label. Resuming re-enters that function with this object.
 */
package unnamed

class AwaitAllPointersUpContinuation(completion: o50<Any?>?) :
    p50(completion) {

    var pointerEvents: GestureScope? = null

    var pointerState: IA2? = null

    var result: Any? = null

    var label = 0

    constructor() : this(null) {
        throw NullPointerException()
    }

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // Sets the top bit of label and keeps its lower bits.
        label = label or Int.MIN_VALUE

        return CoroutineScopes.awaitAllPointersUp(null, null, this)
    }
}
