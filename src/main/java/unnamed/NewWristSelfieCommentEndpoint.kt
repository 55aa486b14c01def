/*
 * Exposes one shared endpoint instance built from a fixed function path string.
 */
package unnamed

class NewWristSelfieCommentEndpoint(methodName: String) : FunctionUrl(methodName) {

    companion object {
        @JvmField
        val instance = NewWristSelfieCommentEndpoint("parse/functions/newWristSelfieComment")

    }

}
