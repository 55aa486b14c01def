/*
 * Forwards a coroutine's outcome to a single-value emitter: a value goes to downstream onSuccess
 * at most once, a null becomes a NullPointerException, and an error goes through tryOnError.
 * Errors that cannot be delivered, other than cancellations, go to UncaughtErrorReporter, falling
 * back to CoroutineExceptionReporter if reporting throws.
 */
package unnamed

import java.util.concurrent.CancellationException

import kotlin.coroutines.CoroutineContext

class SingleEmitterObserver<T: Any>(
    context: CoroutineContext,
    private val emitter: SingleCreateEmitter<T>,
) : ObserverBase<T?>(context, propagateOnComplete = false, acceptNulls = true) {

    override fun onSuccessInternal(value: T?) {
        runCatching {
            if (emitter.get() != DisposableHelper.DISPOSED) {
                // getAndSet lets only the caller that swaps in DISPOSED deliver, so a racing
                // second success is dropped.
                val prev = emitter.getAndSet(DisposableHelper.DISPOSED) as Disposable?

                if (prev != DisposableHelper.DISPOSED) {
                    try {
                        if (value == null) {
                            emitter.downstream.onError(NullPointerException(
                                "onSuccess called with null. Null values are generally not allowed in 2.x operators and sources."))
                        } else {
                            emitter.downstream.onSuccess(value)
                        }
                    } finally {
                        // The previous disposable is released even if the downstream callback
                        // throws.
                        prev?.dispose()
                    }
                }
            }
        }.onFailure { e ->
            if (e !is CancellationException) {
                try {
                    UncaughtErrorReporter.report(e)
                } catch (e1: Throwable) {
                    e.addSuppressed(e1)
                    CoroutineExceptionReporter.handle(e, context)
                }
            }
        }
    }

    override fun onErrorInternal(cancelled: Boolean, e: Throwable) {
        try {
            // A true result means the emitter took the error; a false result or a throw falls
            // through to the global reporters.
            if (emitter.tryOnError(e)) {
                return
            }
        } catch (e1: Throwable) {
            e.addSuppressed(e1)
        }
        if (e !is CancellationException) {
            try {
                UncaughtErrorReporter.report(e)
            } catch (e1: Throwable) {
                e.addSuppressed(e1)
                CoroutineExceptionReporter.handle(e, context)
            }
        }
    }
}
