/*
 * Describes a looks_unliked request whose header map carries only the given wrist selfie id.
 */
package unnamed

class LooksUnlikedAnalyticsEvent(wristSelfieId: String) :
    RequestInfo {
    @JvmField
    val params: Map<String, String> = mapOf(
        "wrist_selfie_id" to wristSelfieId
    )

    override fun headers(): Map<String, String> {
        return params
    }

    override fun url(): String {
        return "looks_unliked"
    }
}
