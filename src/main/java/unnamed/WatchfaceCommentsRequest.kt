/*
 * Screen-view event for the watchface detail comments screen, sending the watchface id as its only
 * extra parameter.
 */
package unnamed

class WatchfaceCommentsRequest(
    val watchfaceId: String,
) : ScreenViewEvent() {

    override fun getScreenName(): String = "watchface_detail_comments_view"

    override fun getScreenClass(): String = "watchface_detail_comments"

    override val extraParameters: Map<String, String>? get() = mapOf(
        "watchface_id" to watchfaceId,
    )
}
