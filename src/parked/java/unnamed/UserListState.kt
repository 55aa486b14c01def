/*
 * User list state: idle, loading, or success with users and a possible non-fatal error.
 */
package unnamed

sealed class UserListState {
    class Idle : UserListState()

    object Loading : UserListState()
    data class Success(
        val users: List<FA1>,
        val currentUserId: String?,
        val nonFatalError: EA1?
    ) : UserListState()
}
