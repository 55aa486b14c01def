/*
 * Exposes one shared LikersRoute for the getWristSelfieLikers function path.
 */
package unnamed

class LikersRoute(s: String) : FunctionUrl(s) {
    companion object {
        @JvmField
        val LIKERS_ROUTE = LikersRoute("parse/functions/getWristSelfieLikers")
    }
}
