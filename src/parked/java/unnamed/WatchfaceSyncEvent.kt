/*
 * Named event for a successful watchface sync, carrying the watchface id as its only parameter.
 */
package unnamed

class WatchfaceSyncEvent(watchfaceId: String) : Labeled {
    val eventParams: Map<String, String> = mapOf("watchface_id" to watchfaceId)

    override fun getName(): String {
        return "watchface_sync_successful"
    }

    override fun getParams(): Map<String, String> {
        return eventParams
    }
}
