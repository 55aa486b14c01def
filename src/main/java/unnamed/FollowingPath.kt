/*
 * Passes a path string to FunctionUrl and exposes one shared isFollowing instance.
 */
package unnamed

class FollowingPath(s: String) : FunctionUrl(s) {
    companion object {
        val FOLLOWING = FollowingPath("parse/functions/isFollowing")
    }
}
