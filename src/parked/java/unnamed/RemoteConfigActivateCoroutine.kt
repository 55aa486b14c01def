/*
 * Suspends the caller until the repository listener's fetch reports back. The same continuation
 * goes to both callbacks, so whichever one runs resumes it with true or false.
 */
package unnamed

import kotlinx.coroutines.suspendCancellableCoroutine

internal class RemoteConfigActivateCoroutine(
    private val repository: RemoteKeyValueRepositoryImpl,
) {
    suspend fun stage(): Boolean {
        return suspendCancellableCoroutine {
            repository.listener.fetch(
                success = ActivateSuccessCallback(repository, it),
                failure = ActivateFailureCallback(repository, it)
            )
        }
    }
}
