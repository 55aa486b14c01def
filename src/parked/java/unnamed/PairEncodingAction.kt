/*
 * Builds a PostWatchfaceCommentReplyBody from the two strings and encodes it with that type's
 * serializer through the encoder, which is cast to pu1.
 */
package unnamed

public class PairEncodingAction(private val first: String, private val second: String) : Function1<Any?, Any?> {
    override operator fun invoke(encoder: Any?): Any? {
        val body = PostWatchfaceCommentReplyBody(first, second)
        return (encoder as pu1).a(
            PostWatchfaceCommentReplyBody.serializer(),
            body
        )
    }
}
