/*
 * Subclasses FunctionUrl and exposes one shared instance built from a fixed path.
 */
package unnamed

class GetWatchfaceFunction(path: String) : FunctionUrl(path) {
    companion object {
        @JvmField
        val GET_WATCHFACE = GetWatchfaceFunction("parse/functions/getWatchface")
    }
}
