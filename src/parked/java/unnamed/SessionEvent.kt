/*
 * Pairs a session event type with its session and application info.
 */
package unnamed

internal data class SessionEvent(
    val eventType: SessionEventType,
    val sessionData: SessionInfo,
    val applicationInfo: ApplicationInfo2
)
