/*
 * Holds one shared FunctionUrl for the unfollowUser function path.
 */
package unnamed

class UnfollowUserFunction(path: String) : FunctionUrl(path) {
    companion object {
        val UNFOLLOW_USER = UnfollowUserFunction("parse/functions/unfollowUser")
    }
}
