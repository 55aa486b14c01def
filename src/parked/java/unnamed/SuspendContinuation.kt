package unnamed

import kotlin.coroutines.CoroutineContext

/**
 * Has no resume state of its own; each resume finishes immediately.
 */
class SuspendContinuation(
        completion: Continuation2<Any?>,
        context: CoroutineContext) : C80(completion, context ) {

        override fun invokeSuspend(result: Any?): Any? {
            // rethrows a failed result, otherwise hands it back unchanged
            ResultChecks.throwIfFailure(result)
            return result
        }
    }
