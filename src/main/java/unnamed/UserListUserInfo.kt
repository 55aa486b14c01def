package unnamed

/**
 * Data class to hold user information including their follow state.
 *
 * @property user The user data
 * @property followStatus The follow status state of this user relative to the currently logged in user
 */
data class UserListUserInfo(
    val user: UserProfile3,
    val followStatus: FollowState
)
