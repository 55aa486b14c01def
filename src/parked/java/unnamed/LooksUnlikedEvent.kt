/*
 * Describes a looks_unliked event whose only parameter, wrist_selfie_id, is fixed once at
 * construction.
 */
package unnamed

class LooksUnlikedEvent(wristSelfieId: String) : Labeled {
    val params = mapOf(
        "wrist_selfie_id" to wristSelfieId,
    )

    override fun parameters(): Map<String, String> = params
    override fun eventName(): String = "looks_unliked"
}
