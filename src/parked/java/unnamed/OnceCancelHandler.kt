/*
 * Guards the callback with an int field that a shared updater swaps atomically from 0 to 1. Only
 * the caller that wins the swap runs the handler, even when cancel calls race.
 */
package unnamed

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater

/** Invokes the handler at most once. */
class OnceCancelHandler(
    val handler: (cause: Throwable?) -> Unit
) : CancelHandlerNode() {
    @Volatile
    private var `_invoked$volatile`: Int = 0
    override val isAvailable get() = true
    override fun cancel(cause: Throwable?) {
        if (invokedUpdater.compareAndSet(this, 0, 1)) {
            handler(cause)
        }
    }
    companion object {
        /**
         * The field name string must match the declared field exactly, or newUpdater throws when
         * the class initialises.
         */
        @JvmField
        val invokedUpdater = AtomicIntegerFieldUpdater.newUpdater(OnceCancelHandler::class.java, "_invoked\$volatile")
    }
}
