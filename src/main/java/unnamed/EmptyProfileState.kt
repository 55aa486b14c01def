package unnamed

/** The profile state before a user has loaded: no counts, no access. */
class EmptyProfileState : UserInfo2 {
    override fun hasAllAccess(): Boolean = false

    override fun getFollowerCount(): Int = 0

    override fun getFollowingCount(): Int = 0
}
