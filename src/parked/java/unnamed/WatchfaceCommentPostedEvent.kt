/*
 * Describes a comment-posted analytics event; url() returns the event name, and the only header is
 * the watchface id.
 */
package unnamed

class WatchfaceCommentPostedEvent(watchfaceId: String) : Event2 {

    val params: Map<String, String> = mapOf("watchface_id" to watchfaceId)

    override fun headers(): Map<String, String> {
        return params
    }

    override fun url(): String {
        return "watchface_comment_posted"
    }
}
