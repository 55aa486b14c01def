/*
 * Holds a suspended save call's state. On resumption it stores the result, sets the label's sign
 * bit and re-enters SavedCallSupport.save with itself.
 */
package unnamed

import kotlin.coroutines.Continuation

public class SaveCallContinuation(
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    public var call: CallBase? = null
    public var result: Any? = null
    public var label: Int = 0

    public override fun invokeSuspend(result: Any): Any? {
        this.result = result
        this.label = this.label or (Int.MIN_VALUE)
        return SavedCallSupport.save(null, this)
    }
}
