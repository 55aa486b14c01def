package unnamed

class WatchfaceSyncSuccessEvent(
        watchfaceId: String,
        entryPoint: String?
) : RequestInfo {

    override val url: String
        get() = "watchface_sync_successful"

    /**
     * A null entryPoint is sent as "unknown".
     */
    override val headers: Map<String, String> = mapOf(
                "watchface_id" to watchfaceId,
                "entry_point" to (entryPoint ?: "unknown")
        )
}
