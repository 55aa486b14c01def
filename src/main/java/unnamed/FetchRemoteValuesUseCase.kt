/*
 * Wraps the repository's checkRemoteKey as a single suspending execute call.
 */
package unnamed

class FetchRemoteValuesUseCase(private val repository: RemoteKeyChecker) {

    suspend fun execute() = repository.checkRemoteKey()

}
