/*
 * Describes a request whose url is the fixed route internal_ad_clicked and whose headers are only
 * the ad id, under ad_id.
 */
package unnamed

class InternalAdClickedEvent(
    adId: String
) : RequestInfo {

    val parameters: Map<String, String> = mapOf("ad_id" to adId)

    override fun url(): String {
        return "internal_ad_clicked"
    }

    override fun headers(): Map<String, String> {
        return parameters
    }
}
