/*
 * Interaction event with the label watchface_liked, whose only extra is the liked face's id.
 */
package unnamed

class WatchfaceLikedEvent(watchfaceId: String) : InteractionEvent {

    override fun label(): String = "watchface_liked"

    val params = mapOf(
        "watchface_id" to watchfaceId
    )

    override fun extras(): Map<String, String> = params
}
