package unnamed

/** Holds a mutable count of deltas. */
internal data class DeltaCounter(var count: Int = 0)
