/*
 * Base for connections that own a coroutine scope, a composite disposable and an atomic active
 * flag. dispose cancels the scope first, logging any failure instead of throwing, then clears the
 * flag, then disposes the disposable. isDisposed reports the disposable's state. tryActivate lets
 * only one caller switch the flag from false to true.
 */
package unnamed

import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean

abstract class AbstractConnection<C>(
    apiContext: ApiContext2,
    val disposable: CompositeDisposable,
    val coroutineScope: CoroutineScope5
) : ApiContainer.Holder<C>(apiContext), Disposable5 {

    val active = AtomicBoolean(false)

    constructor(apiContext: ApiContext2, disposable: CompositeDisposable) :
        this(apiContext, disposable, CoroutineScopes2.create(MainDispatchers.dispatcher.immediate()))

    override fun dispose() {
        try {
            CoroutineScopes2.cancel(coroutineScope, CancellationException("Connection disposed."))
        } catch (e: Throwable) {
            LogUtils.logAtLevel(5, "KotlinUtil", "Unable to safeInvoke callable [$coroutineScope]", e)
        }
        resetActive()
        disposable.dispose()
    }

    override fun isDisposed(): Boolean = disposable.isDisposed

    open fun markActive() = active.set(true)

    /**
     * markActive runs only for the caller that won the compare-and-set, so an override can add
     * one-time activation work.
     */
    open fun tryActivate(): Boolean = active.compareAndSet(false, true).also { 
        if (it) markActive() 
    }

    open fun resetActive(): Boolean = active.getAndSet(false)

    open fun isActive(): Boolean = active.get()
}
