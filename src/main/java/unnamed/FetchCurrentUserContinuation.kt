/*
 * Wraps the use case's execute call in a private suspending extension.
 */
package unnamed

private suspend fun FetchCurrentUserUseCase.fetchCurrentUser() {
    execute()
}
