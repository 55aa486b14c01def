package unnamed

class LooksSubmittedEvent(wristSelfieId: String, watchfaceId: String) : Labeled {

    override val name: String
        get() = "looks_submitted"

    /**
     * Keys are fixed snake_case, and the map is built once at construction.
     */
    override val properties: Map<String, String> = mapOf(
        "wrist_selfie_id" to wristSelfieId,
        "watchface_id" to watchfaceId,
    )
}
