/*
 * Holds the shared function URL for the getWatchfaceMedia endpoint path.
 */
package unnamed

class GetWatchfaceMediaFunction(path: String) : FunctionUrl(path) {
    companion object {
        @JvmField
        val GET_WATCHFACE_MEDIA = GetWatchfaceMediaFunction("parse/functions/getWatchfaceMedia")
    }
}
