/*
 * Filters work specs through a subclass predicate and keeps this object registered with a shared
 * StateTracker only while some spec matches. setWorkSpecs rebuilds the matched lists, then
 * subscribes or unsubscribes. onResult stores each new value and routes it through notifyListener
 * to the matcher's callback.
 */
package unnamed

import java.util.ArrayList
import java.util.Objects

abstract class ConstraintTracker<T>(@JvmField val tracker: StateTracker<T>) :
    ResultCallback<T> {
    @JvmField
    var currentValue: T? = null
    @JvmField
    var matcher: WorkSpecListener? = null
    @JvmField
    val matchedWorkSpecs = ArrayList<WorkSpec>()
    @JvmField
    val matchedWorkSpecIds = ArrayList<String>()

    abstract fun isCompatible(receiver: T): Boolean
    abstract fun matchesWorkSpec(workSpec: WorkSpec): Boolean

    /**
     * Both lists are cleared first, so each call replaces the previous match set. For example,
     * specs A, B, C where only B matches leave matchedWorkSpecs=[B] and matchedWorkSpecIds=[B.id].
     */
    fun setWorkSpecs(workSpecs: Iterable<WorkSpec>) {
        matchedWorkSpecs.clear()
        matchedWorkSpecIds.clear()
        for (worSpec in workSpecs) {
            if(this.matchesWorkSpec(worSpec)) {
                matchedWorkSpecs.add(worSpec)
            }
        }
        for (workSpec in matchedWorkSpecs) {
            matchedWorkSpecIds.add(workSpec.id)
        }
        if(matchedWorkSpecs.isEmpty()) {
            this.tracker.removeListener(this)
        }
        else {
            val tracker = this.tracker
            synchronized(tracker.lock) {
                // The initial onResult is delivered only when add reports a new registration, and
                // the whole step runs under the tracker's lock.
                if (tracker.listeners.add(this)) {
                    // The first listener reads the initial state and starts the tracking
                    if (tracker.listeners.size == 1) {
                        tracker.currentState = tracker.readState()
                        // Debug trace of the initial state
                        Logger.get()
                        Objects.toString(tracker.currentState)
                        tracker.startTracking()
                    }
                    this.onResult(tracker.currentState)
                }
            }
        }
        // Runs on every call, even when nothing matched, but notifyListener then returns at once,
        // as it also does for a null matcher.
        this.notifyListener(this.matcher, this.currentValue)
    }

    fun notifyListener(matcher: WorkSpecListener?, value: T?) {
        if(this.matchedWorkSpecs.isEmpty() || matcher == null) {
            return
        }
        // A null value, or one the subclass accepts, sends every matched spec to onNewSpecs.
        // Otherwise only matched specs whose ids the matcher contains go to onUpdatedSpecs.
        if(value == null || this.isCompatible(value)) {
            synchronized(matcher.lock) {
                matcher.callback?.onNewSpecs(this.matchedWorkSpecs)
            }
        }
        else {
            synchronized(matcher.lock) {
                val mutableList = ArrayList<WorkSpec>()
                for (workSpec in this.matchedWorkSpecs) {
                    if(matcher.contains(workSpec.id)) {
                        mutableList.add(workSpec)
                    }
                }
                for (workSpec2 in mutableList) {
                    // Debug trace of the matching spec
                    Logger.get()
                    Objects.toString(workSpec2)
                }
                matcher.callback?.onUpdatedSpecs(mutableList)
            }
        }
    }

    final override fun onResult(p0: T) {
        this.currentValue = p0
        this.notifyListener(this.matcher, p0)
    }
}
