package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Helper for API subscription classes that want to dispose of their subscription on coroutine cancellation.
 */
abstract class AbstractApiSubscription<C>(apiContext: ApiContext, val disposable: DisposableGroup, val coroutineScope: CoroutineScope) : SubscriptionDisposable {

    val apiRequest: ApiRequest<Any> = ApiRequest(apiContext)
    val disposed = AtomicBoolean(false)

    /**
     * The scope is cancelled first; a failure there is only logged. The request flag is then
     * cleared, and the group is always disposed last.
     */
    override fun dispose() {
        val scope = this.coroutineScope
        // Cancel the coroutine scope backing this subscription.
        try {
            scope.cancel(CancellationException("Connection disposed."))
        } catch (e: Throwable) {
            AppLog.log(5, "KotlinUtil", "Unable to safeInvoke callable [$scope]", e)
        }
        resetDisposed()
        disposable.dispose()
    }

    /**
     * This reports the group's state, not the disposed flag, which only records that disposal was
     * requested.
     */
    override fun isDisposed(): Boolean {
        return disposable.disposed
    }

    /**
     * Marks this subscription as disposed.
     */
    open fun markDisposed() {
        disposed.set(true)
    }

    /**
     * Returns the previous flag value and clears it.
     */
    open fun resetDisposed(): Boolean = disposed.getAndSet(false)

    /**
     * Checks whether disposal of this subscription has been requested.
     * @return [true] if disposal has been requested, [false] otherwise.
     */
    open val isDisposeRequested: Boolean
        get() = disposed.get()
}
