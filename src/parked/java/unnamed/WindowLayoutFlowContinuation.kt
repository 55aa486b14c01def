/*
 * Registers a LayoutCallback feeding flowCollector for the activity, then passes the collector and
 * a Task2 built from that callback to awaitClose.
 */
package unnamed

import android.app.Activity

class WindowLayoutFlowContinuation(
    val tracker: WindowInfoTrackerImpl,
    val activity: Activity,
) {
    suspend fun run(flowCollector: MutableSink) {
        val om = LayoutCallback(flowCollector, 1)
        tracker.b.start(activity, MutableCollection(), om)
        val ep = Task2(7, tracker, om)
        awaitClose(flowCollector, ep)
    }
}
