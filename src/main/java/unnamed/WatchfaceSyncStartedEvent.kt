/*
 * Interaction event labelled watchface_sync_started whose extras map holds the given watchface_id.
 */
package unnamed

class WatchfaceSyncStartedEvent(watchfaceId: String): InteractionEvent {
    @JvmField
    val params = mapOf(
        "watchface_id" to watchfaceId
    )

    override fun label(): String = "watchface_sync_started"

    override fun extras(): Map<String, String> = params
}
