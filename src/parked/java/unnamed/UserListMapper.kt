/*
 * Maps a domain user list to success data, marking every user as loaded and not followed, with
 * null as the third argument.
 */
package unnamed

object UserListMapper : (DomainUserList) -> UserListSuccessData {
    override fun invoke(domainUserList: DomainUserList): UserListSuccessData {
        return domainUserList.run {
            UserListSuccessData(
                this,
                users.mapTo(arrayListOf()) { UserListUserInfo(user = it, followState = FollowState.FollowStateLoaded(false)) },
                null,
            )
        }
    }
}
