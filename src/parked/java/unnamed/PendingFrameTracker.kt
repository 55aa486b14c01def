/*
 * Holds at most one pending frame timestamp, using -1 to mean none. matches accepts a flow only
 * when nothing is pending; it records the flow's timestamp and lowers the flow's minimum to it.
 * buildSteps then clears that state and frees the slot for the recorded timestamp.
 */
package unnamed

class PendingFrameTracker : SegmentMatcher<Flow3<*>>() {
    @JvmField
    var pendingTimestamp = -1L

    @JvmField
    var pendingHandle: Continuation2? = null

    override fun matches(flow: Flow3<*>): Boolean {
        if (pendingTimestamp >= 0) return false

        val frameTimestamp = flow.currentTimestamp

        if (frameTimestamp < flow.minTimestamp) {
            flow.minTimestamp = frameTimestamp
        }

        pendingTimestamp = frameTimestamp
        return true
    }

    override fun buildSteps(flow: Flow3<*>): Array<Continuation3<*>> {
        val timestamp = pendingTimestamp

        pendingTimestamp = -1
        pendingHandle = null

        return flow.freeSlot(timestamp)
    }
}
