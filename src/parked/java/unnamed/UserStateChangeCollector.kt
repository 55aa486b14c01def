/*
 * Collects each user state and checks whether it is a premium account.
 */
package unnamed

private class UserStateChangeCollector(
    private val viewModel: AuthenticationViewModel,
) {
    suspend fun collect() {
        viewModel.deps.userRepository.userStates().collect { userState ->
            val isPremium = userState is UserState.PremiumAccount
        }
    }
}
