/*
 * Holds a Surface so that onClose runs at most once. The closer is picked by SDK level 30. Both
 * close and finalize go through the same flag.
 */
package unnamed

import android.os.Build
import android.view.Surface

class SurfaceRequestHandle(
    val surface: Surface,
    request: b04,
    val onClose: () -> Unit
) : AutoCloseable {

    val trace = uk(EmptyState2.Idle)
    val closer = if (Build.VERSION.SDK_INT >= 30) {
        MR(JR())
    } else {
        MR(Nz2())
    }

    init {
        closer.a.b()
    }

    override fun close() {
        closer.a.close()
        // getAndSet returns the old flag, so only the first call goes on to onClose.
        val closed = uk.c.getAndSet(trace, 1)
        if (trace.a != EmptyState2.Idle) {
            "getAndSet(true):$closed"
        }
        if (closed == 1) {
            return
        }

        onClose()
    }

    fun finalize() {
        closer.a.a()
        close()
    }
}
