package unnamed

/**
 * Computed once when the file is first loaded, then reused.
 */
private val TAG: String = LogTagFactory.tagWithPrefix("BatteryChrgTracker")
