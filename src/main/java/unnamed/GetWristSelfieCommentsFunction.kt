/*
 * Holds one shared FunctionUrl instance for the parse/functions/getWristSelfieComments path,
 * exposed as a Java static field.
 */
package unnamed

class GetWristSelfieCommentsFunction(name: String) : FunctionUrl(name) {
    companion object {
        @JvmField
        val GET_WRIST_SELFIE_COMMENTS: GetWristSelfieCommentsFunction = GetWristSelfieCommentsFunction("parse/functions/getWristSelfieComments")
    }
}
