/*
 * On resumption it stores the result, sets label's sign bit, and calls restartable again with
 * itself.
 */
package unnamed

class RestartableContinuation<I>(completion: Continuation<*>?) : ContinuationImpl(completion) {

    var value: Any? = null // intermediate holder
    var label = 0 // state machine label

    override fun invokeSuspend(result: Any): Any? {
        value = result
        label = label or Integer.MIN_VALUE
        return restartable(null, null, this)
    }
}
