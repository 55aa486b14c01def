package unnamed

/**
 * Labeled event carrying the watchface id and failure reason as attributes.
 */
class WatchfaceSyncFailedEvent(watchfaceId: String, failureReason: String): Labeled {
    override val attributes: Map<String, String> = mapOf(
        "watchface_id" to watchfaceId,
        "reason" to failureReason
    )

    override val name: String = "watchface_sync_failed"
}
