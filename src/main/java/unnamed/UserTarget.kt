/*
 * Marks a user ID as the target of either a follow or an unfollow action.
 */
package unnamed

sealed class UserTarget(
    val userId: String,
) {
    class Follow(
        userId: String
    ) : UserTarget(
        userId = userId
    )

    class Unfollow(
        userId: String
    ) : UserTarget(
        userId = userId
    )
}
