package unnamed

/**
 * Analytics screen view for a watchface's comments list, tagged with that watchface's id.
 */
class WatchfaceCommentsRequest(
    val watchfaceId: String,
) : ScreenViewEvent() {

    override fun getScreenId(): String = "watchface_detail_comments_view"

    override fun getScreenName(): String = "watchface_detail_comments"

    override fun getExtraAttributes(): Map<String, String>? = mapOf(
        "watchface_id" to watchfaceId,
    )
}
