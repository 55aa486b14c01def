/*
 * Carries a loaded user list, per-user info and an optional snackbar event.
 */
package unnamed

data class UserListSuccessData(
    val userList: DomainUserList,
    val usersInfo: List<UserListUserInfo>,
    val nonFatalError: UserListViewModel.SnackbarEvent?,
)
