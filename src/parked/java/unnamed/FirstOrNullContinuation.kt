package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class FirstOrNullContinuation<T>(
    continuation: Continuation<Any?>?
) : ContinuationImpl(continuation) {

    var label = 0
    var collector: FirstOrNullCollector? = null
    var flow: MutableStateHolder? = null
    var result: Any? = null

    /**
     * This stores the resumed result, then calls firstOrNull again with this object so it
     * continues from the saved label.
     */
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // the sign bit tells the suspending function that it is being resumed
        label = label or Int.MIN_VALUE
        return firstOrNull(null, null, this)
    }
}
