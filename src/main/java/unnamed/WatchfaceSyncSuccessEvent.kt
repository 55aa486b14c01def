/*
 * Reports a successful watchface sync as a request with a fixed url() name, sending the watchface
 * id and entry point as headers.
 */
package unnamed

class WatchfaceSyncSuccessEvent(
        watchfaceId: String,
        entryPoint: String?
) : RequestInfo {

    override fun url(): String = "watchface_sync_successful"

    private val properties: Map<String, String> = mapOf(
                "watchface_id" to watchfaceId,
                "entry_point" to (entryPoint ?: "unknown")
        )

    override fun headers(): Map<String, String> = properties
}
