/*
 * Failure callback for the remote config fetch: it logs an error and resumes the suspended caller
 * with false.
 */
package unnamed

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

internal class ActivateFailureCallback(
    private val repository: RemoteKeyValueRepositoryImpl,
    private val continuation: CancellableContinuation<Boolean>,
) : () -> Unit {
    override fun invoke() {
        repository.logger.e { "Unable to fetch Remote Config values (or activate them)" }
        continuation.resume(false)
    }
}
