/*
 * Keeps the work specs that match a constraint and reports them as constrained or unconstrained
 * when the tracked value or the spec set changes. replaceWorkSpecs rebuilds the matching lists,
 * joins the tracker's listener set (or leaves it when nothing matches), then notifies the current
 * callback. New tracker values arrive through onConstraintChanged, which stores the latest in
 * currentValue before notifying.
 */
package unnamed

abstract class ConstraintController<T>(
    internal val tracker: ConstraintTracker<T & Any>
) : ConstraintListener<T> {
    private val matchingWorkSpecs = arrayListOf<Item2>()
    private val matchingIds = arrayListOf<String>()

    var currentCallback: ConstraintCallback? = null
    var currentValue: T? = null

    abstract fun matchesWorkSpec(workSpec: Item2): Boolean
    abstract fun isValidValue(value: T & Any): Boolean

    override fun onConstraintChanged(value: T?) {
        currentValue = value
        notifyCallback(currentCallback, currentValue)
    }

    fun replaceWorkSpecs(workSpecs: Iterable<Item2>) {
        matchingWorkSpecs.clear()
        matchingIds.clear()
        workSpecs.filterTo(matchingWorkSpecs) { matchesWorkSpec(it) }
        // matchingIds is built from matchingWorkSpecs, so both lists hold the same specs in the
        // same order.
        matchingWorkSpecs.mapTo(matchingIds) { it.id }
        if (matchingWorkSpecs.isEmpty()) {
            tracker.removeListener(this)
        } else {
            synchronized(tracker.lock) {
                // add returns false if this controller is already registered, so replacing specs
                // again neither re-reads state nor restarts tracking.
                if (tracker.listeners.add(this)) {
                    // The first listener starts tracking from the current system state
                    if (tracker.listeners.size == 1) {
                        tracker.currentState = tracker.readSystemState()
                        tracker.startTracking()
                    }
                    onConstraintChanged(tracker.currentState)
                }
            }
        }
        notifyCallback(currentCallback, currentValue)
    }

    private fun notifyCallback(callback: ConstraintCallback?, value: T?) {
        if (matchingWorkSpecs.isEmpty() || callback == null) {
            return
        }
        // A null value is treated like a valid one, so every matching spec is reported
        // constrained. Only an invalid value reports unconstrained, limited to specs the callback
        // contains.
        if (value == null || isValidValue(value)) {
            synchronized(callback.lock) {
                callback.listener?.reportConstrained(matchingWorkSpecs)
            }
        } else {
            synchronized(callback.lock) {
                val matchingVisibleWorkSpecs = matchingWorkSpecs.filter {
                    callback.contains(it.id)
                }
                callback.listener?.reportUnconstrained(matchingVisibleWorkSpecs)
            }
        }
    }
}
