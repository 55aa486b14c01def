/*
 * Initializing the object calls AppLog.tagWithPrefix("ConstraintTracker"); reading the const ZERO
 * alone doesn't.
 */
package unnamed

object ConstraintTrackerLog {

    const val ZERO: Int = 0

    init {
        AppLog.tagWithPrefix("ConstraintTracker")
    }
}
