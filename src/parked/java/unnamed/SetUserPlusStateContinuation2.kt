/*
 * Writes the plus flag into the auth service state, passing null as the first argument.
 */
package unnamed

suspend fun setUserPlusState(repository: UserAuthenticationRepositoryImpl, isPlus: Boolean) {
    val authService = repository.authService
    authService.state.updateState(null, isPlus)
}
