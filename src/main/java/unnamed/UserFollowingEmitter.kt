package unnamed

/**
 * Emits the "UserFollowing" name through the given emit function.
 */
class UserFollowingEmitter : (Any) -> Unit {
    /**
     * The argument must be a function taking a String, otherwise the cast or call throws.
     */
    override fun invoke(emit: Any) {
        (emit as ((String) -> Unit)).invoke("UserFollowing")
    }
}
