/*
 * Immutable record of one capture event: its id, timestamp, type and optional captured view
 * structure.
 */
package unnamed

data class ContentCaptureEvent(
    internal val id: Int,
    internal val timestamp: Long,
    internal val type: CaptureEventType,
    internal val structureCompat: CapturedViewStructure?
)
