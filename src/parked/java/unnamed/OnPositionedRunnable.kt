/*
 * Clears the owner's scheduled flush, then runs its pending work inside a trace section that is
 * closed even if the work throws.
 */
package unnamed

import android.os.Trace

class OnPositionedRunnable(val owner: NodeLayoutEngine) : Function0<Unit> {
    override fun invoke() {
        owner.scheduledFlush = null
        Trace.beginSection("OnPositionedDispatch")
        try {
            owner.processPending()
        } finally {
            Trace.endSection()
        }
    }
}
