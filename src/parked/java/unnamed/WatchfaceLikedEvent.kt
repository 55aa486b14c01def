package unnamed

class WatchfaceLikedEvent(watchfaceId: String) : Labeled {

    override val name = "watchface_liked"

    /**
     * The watchface id is the only parameter sent with this event.
     */
    override val params = mapOf(
        "watchface_id" to watchfaceId
    )

}
