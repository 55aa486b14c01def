/*
 * Holds suspend state for KP0.a. Each resume saves the result, sets label's sign bit and calls
 * KP0.a with three nulls and this object.
 */
package unnamed

class InvokeSafelyContinuation<T>(
    completion: o50<Any?>?,
) : p50(completion) {
    var result: Any? = null
    var label: Int = 0
    var throwable: Throwable? = null

    override fun invokeSuspend(result: Any): Any? {
        this.result = result
        this.label = this.label or Int.Companion.MIN_VALUE
        return KP0.a(null, null, null, this)
    }
}
