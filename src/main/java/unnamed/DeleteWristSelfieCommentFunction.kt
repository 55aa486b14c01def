/*
 * Shared endpoint path for deleting a wrist selfie comment, exposed to Java as one static field.
 */
package unnamed

class DeleteWristSelfieCommentFunction(functionUrl: String) :
    FunctionUrl(functionUrl) {

    companion object {
        @JvmField
        val DELETE_WRIST_SELFIE_COMMENT = DeleteWristSelfieCommentFunction("parse/functions/deleteWristSelfieComment")
    }
}
