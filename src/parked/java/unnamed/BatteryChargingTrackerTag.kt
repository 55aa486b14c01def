package unnamed

/**
 * The battery charging tracker specific log tag.
 */
val BATTERY_CHARGING_TRACKER_TAG: String = WorkLogger.tagWithPrefix("BatteryChrgTracker")
