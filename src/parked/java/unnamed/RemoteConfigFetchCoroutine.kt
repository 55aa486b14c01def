/*
 * Logs the start of the fetch, then runs the activate step under the repository's timeout. If the
 * timeout passes first, withTimeout throws TimeoutCancellationException.
 */
package unnamed

import kotlinx.coroutines.withTimeout

internal class RemoteConfigFetchCoroutine(
    private val repository: RemoteKeyValueRepositoryImpl,
) {
    suspend fun stage(): Boolean {
        repository.logger.d { "Fetching remote config values..." }
        return withTimeout(RemoteKeyValueRepositoryImpl.timeout) {
            RemoteConfigActivateCoroutine(repository).stage()
        }
    }
}
