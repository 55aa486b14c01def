/*
 * Describes a looks_liked request whose headers hold only the wrist selfie ID under
 * "wrist_selfie_id".
 */
package unnamed

class LooksLikedEvent(wristSelfieId: String) : RequestInfo {
    val eventParams: Map<String, String> =
        mapOf("wrist_selfie_id" to wristSelfieId)

    override fun url(): String {
        return "looks_liked"
    }

    override fun headers(): Map<String, String> {
        return eventParams
    }
}
