/*
 * Under one lock, runOnFullyDrawn sets reported, runs each queued callback in order, then empties
 * the list.
 */
package unnamed

import androidx.activity.ComponentActivity

class FullyDrawnReporter(
    executor: ComponentActivity.i,
    reportFullyDrawn: ReportFullyDrawnFlag
) {
    val lock: Any = Any()

    var reported = false
    val callbacks: ArrayList<() -> Unit> = ArrayList()

    fun runOnFullyDrawn() {
        synchronized(lock) {
            reported = true
            callbacks.forEach { it.invoke() }
            callbacks.clear()
        }
    }

}
