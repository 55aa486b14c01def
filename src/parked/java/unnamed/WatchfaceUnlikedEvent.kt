/*
 * Analytics event for unliking a watchface, carrying its id as the single parameter.
 */
package unnamed

class WatchfaceUnlikedEvent(
    watchfaceId: String
) : Labeled {
    @JvmField
    val params: Map<String, String> = mapOf("watchface_id" to watchfaceId)

    override fun eventName() = "watchface_unliked"

    override fun parameters(): Map<String, String> = params
}
