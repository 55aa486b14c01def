/*
 * Builds a request whose headers carry the comment and wrist selfie ids under fixed keys, with a
 * constant url.
 */
package unnamed

class LooksCommentPostedEvent(commentId: String, wristSelfieId: String) : RequestInfo {

    private val fields: Map<String, String>

    init {
        fields = mapOf(
            "comment_id" to commentId,
            "wrist_selfie_id" to wristSelfieId
        )
    }

    override fun headers(): Map<String, String> = fields
    
    override fun url(): String = "looks_comment_posted"
}
