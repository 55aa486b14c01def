/*
 * Wraps a Throwable with a handled flag stored as a volatile int, so the shared updater can flip
 * it atomically.
 */
package unnamed

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater

open class ExceptionHolder(
    handled: Boolean,
    public val exception: Throwable
) {

    @Volatile
    private var `_handled$volatile`: Int = if (handled) 1 else 0

    override fun toString(): String {
        return javaClass.simpleName + "[" + exception + "]"
    }

    companion object {
        /**
         * The updater's field name must match the backing field exactly.
         */
        @JvmField
        public val HANDLED_UPDATER: AtomicIntegerFieldUpdater<ExceptionHolder> =
            AtomicIntegerFieldUpdater.newUpdater(ExceptionHolder::class.java, "_handled\$volatile")
    }
}
