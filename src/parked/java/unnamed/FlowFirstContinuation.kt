/*
 * Keeps the locals of a suspended call across suspensions; invokeSuspend records the resume result
 * and re-enters A63.h, passing this object, whose fields and label hold the saved state.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Continuation state of the flow `first` operator.
 */
class FlowFirstContinuation : ContinuationImpl {
    constructor() : super(null) {
        throw NullPointerException()
    }
    constructor(completion: Continuation<Any?>?) : super(completion)

    var flowSource: FirstCollector? = null
    var transform: ((Any?, Any?) -> Any?)? = null
    var collector: StateHolder? = null
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // The sign bit marks the label as a resumption, while the lower bits keep the state
        // number.
        label = label or Int.MIN_VALUE
        return A63.h(null, null, this)
    }
}
