/*
 * Wraps a function path as a FunctionUrl and shares one instance for watchface comments.
 */
package unnamed

class WatchfaceCommentsPath(functionUrl: String) : FunctionUrl(functionUrl) {
    companion object {
        val WATCHFACE_COMMENTS: WatchfaceCommentsPath =
            WatchfaceCommentsPath("parse/functions/getWatchfaceComments")
    }
}
