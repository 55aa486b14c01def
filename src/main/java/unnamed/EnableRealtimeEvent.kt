package unnamed

/**
 * Event that enables real-time mode with the given frame rate.
 */
data class EnableRealtimeEvent(
    val realtimeFps: Double
)
