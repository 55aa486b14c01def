/*
 * Wraps name, offset and length in a comments post body and encodes it with that body's serializer
 * through encoder.a.
 */
package unnamed

class GetWatchfaceCommentsRequest(
    val name: String,
    val offset: Int,
    val length: Int
) : (pu1) -> Any? {
    override fun invoke(encoder: pu1): Any? {
        val body = WatchfaceCommentApi.GetWatchfaceCommentsPostBody(name, offset, length)
        return encoder.a(WatchfaceCommentApi.GetWatchfaceCommentsPostBody.Companion.serializer(), body)
    }
}
