/*
 * Names the server function path used to post a comment, as a shared constant.
 */
package unnamed

class PostCommentFunction(functionUrl: String) : FunctionUrl(functionUrl) {

  companion object {
    val POST_COMMENT: PostCommentFunction =
      PostCommentFunction("parse/functions/postComment")
  }

}
