/*
 * Exposes one shared endpoint object whose relative path is handed to the FunctionUrl base.
 */
package unnamed

/**
 * Cloud function endpoint: postCommentReply
 */
public class PostCommentReplyFunction(functionUrl: String) : FunctionUrl(functionUrl) {
	companion object {
		val postCommentReply = PostCommentReplyFunction("parse/functions/postCommentReply")
	}
}
