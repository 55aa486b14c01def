/*
 * Holds a volatile close-wait slot and a closed flag; the companion updater changes the slot
 * atomically in place.
 */
package unnamed

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

internal class ClosableState {

    private companion object {

        /**
         * The updater binds to _closeWaitJob by name, so renaming that field fails only at
         * runtime.
         */
        @Suppress("unused")
        @JvmField
        val closeWaitJobUpdater: AtomicReferenceFieldUpdater<ClosableState, Any?> =
            AtomicReferenceFieldUpdater.newUpdater(ClosableState::class.java, Any::class.java, "_closeWaitJob")
    }

    @Volatile
    private var _closeWaitJob: Any? = null

    @Volatile
    private var closed: Int = 0
}
