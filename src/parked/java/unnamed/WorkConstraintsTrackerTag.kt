package unnamed

// Log tag for the work constraints tracker
private val TAG = WorkLogger.tagWithPrefix("WorkConstraintsTracker")
