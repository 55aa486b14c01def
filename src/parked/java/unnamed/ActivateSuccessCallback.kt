/*
 * Success callback for the remote config fetch: it logs a debug message and resumes the suspended
 * caller with true.
 */
package unnamed

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

internal class ActivateSuccessCallback(
    private val repository: RemoteKeyValueRepositoryImpl,
    private val continuation: CancellableContinuation<Boolean>,
) : () -> Unit {
    override fun invoke() {
        repository.logger.d { "Remote Config values successfully fetched and activated!" }
        continuation.resume(true)
    }
}
