/*
 * Holds one shared endpoint for parse/functions/likeWristSelfie, exposed to Java as a static
 * field.
 */
package unnamed

class ParseLikeWristSelfieFunction(path: String) : FunctionUrl(path) {
    companion object Companion {
        @JvmField
        val instance = ParseLikeWristSelfieFunction("parse/functions/likeWristSelfie")
    }
}
