package unnamed

/**
 * Event carrying the watchface id and failure reason as attributes.
 */
class WatchfaceSyncFailedEvent(watchfaceId: String, failureReason: String): InteractionEvent {
    val attributes: Map<String, String> = mapOf(
        "watchface_id" to watchfaceId,
        "reason" to failureReason
    )

    override fun label(): String = "watchface_sync_failed"

    override fun extras(): Map<String, String> = attributes
}
