package unnamed

class WatchfaceSyncStartedEvent(watchfaceId: String): Labeled {
    /**
     * JvmField exposes the map directly; getParams returns the same instance.
     */
    @JvmField
    val params = mapOf(
        "watchface_id" to watchfaceId
    )

    override fun getName(): String = "watchface_sync_started"

    override fun getParams(): Map<String, String> = params
}
