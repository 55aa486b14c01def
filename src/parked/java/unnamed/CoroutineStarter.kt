/*
 * Starts a coroutine in one of two ways: from a ready continuation, or from a block, a receiver
 * and a completion that are first combined into one. Either way, the continuation is intercepted
 * and resumed with Unit.
 */
package unnamed

/**
 * Starts coroutines through their intercepted continuations; a failure is passed
 * to [resultContinuation] and then rethrown.
 */
public object CoroutineStarter {

    @JvmStatic
    public fun startCoroutine(
        continuation: o50<Unit>,
        resultContinuation: o0<*>
    ) {
        try {
            val intercepted = bo1.b(continuation)
            Uo0.c(intercepted, Unit)
        } catch (exception: Throwable) {
            // The failure is sent to the continuation before the rethrow, so it does not wait
            // forever.
            resultContinuation.resumeWith(vT2.a(exception))
            throw exception
        }
    }

    @JvmStatic
    public fun <R, T> startCoroutine(
        block: Function2<R, o50<T>, Any?>,
        receiver: R,
        resultContinuation: o50<T>
    ) {
        try {
            val intercepted = bo1.b(bo1.a(block, receiver, resultContinuation))
            Uo0.c(intercepted, Unit)
        } catch (exception: Throwable) {
            resultContinuation.resumeWith(vT2.a(exception))
            throw exception
        }
    }
}
