/*
 * Builds a request for a watchface sync click: url() gives a fixed event name and headers() the
 * watchface id and entry point, with a null entry point sent as "unknown".
 */
package unnamed

class WatchfaceSyncClickedEvent(
    watchfaceId: String,
    entryPoint: String?
) : RequestInfo {

    @JvmField
    val assetProperties: Map<String, String> = mapOf(
            "watchface_id" to watchfaceId,
            "entry_point" to (entryPoint ?: "unknown")
    )

    override fun url(): String {
        return "watchface_sync_clicked"
    }

    override fun headers(): Map<String, String> {
        return assetProperties
    }
}
