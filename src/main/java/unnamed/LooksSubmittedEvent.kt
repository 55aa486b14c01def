/*
 * Interaction event labelled looks_submitted whose extras map carries the two ids passed to the
 * constructor.
 */
package unnamed

class LooksSubmittedEvent(wristSelfieId: String, watchfaceId: String) : InteractionEvent {

    override fun label(): String = "looks_submitted"

    val properties: Map<String, String> = mapOf(
        "wrist_selfie_id" to wristSelfieId,
        "watchface_id" to watchfaceId,
    )

    override fun extras(): Map<String, String> = properties
}
