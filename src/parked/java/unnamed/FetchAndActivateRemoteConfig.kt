/*
 * Suspends until remote config values are fetched and activated, returning true from the success
 * callback and false from the failure callback. The callback-based call is wrapped in a
 * cancellable suspension inside TimeoutUtils.withTimeout, with the limit taken from
 * RemoteKeyValueRepositoryImpl.fetchTimeout. Each outcome is logged when the logger's level allows
 * it.
 */
package unnamed

import kotlin.coroutines.resume
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.suspendCancellableCoroutine

internal object FetchAndActivateRemoteConfig {
    suspend fun fetchAndActivate(repository: RemoteKeyValueRepositoryImpl): Boolean {
        val logger = repository.logger
        // Logs only when the configured level is Debug or lower, so the message is not built
        // otherwise.
        if (logger.config.level().compareTo(LogLevel2.Debug) <= 0) {
            logger.log(LogLevel2.Debug, logger.tag(), "Fetching remote config values...", null)
        }

        // A timeout of 1.5 ms becomes 1,500,000 + 999,999 = 2,499,999 ns, which truncates to 2 ms,
        // while exactly 2 ms stays 2 ms.
        val fetch_timeout = RemoteKeyValueRepositoryImpl.fetchTimeout

        // Rounds the timeout up to whole milliseconds; a non-positive timeout becomes 0
        val timeoutMillis = if (fetch_timeout > Duration.ZERO) (fetch_timeout + 999_999L.toDuration(DurationUnit.NANOSECONDS)).inWholeMilliseconds else 0L
        return TimeoutUtils.withTimeout(timeoutMillis) {
            // The coroutine stays suspended until one of the two callbacks resumes it with the
            // outcome.
            suspendCancellableCoroutine<Boolean> { continuation ->
                repository.remoteConfig.fetchAndActivate({
                    val logger = repository.logger
                    if (logger.config.level().compareTo(LogLevel2.Debug) <= 0) {
                        logger.log(
                            LogLevel2.Debug,
                            logger.tag(),
                            "Remote Config values successfully fetched and activated!",
                            null
                        )
                    }
                    continuation.resume(true)
                }, {
                    val logger = repository.logger
                    if (logger.config.level().compareTo(LogLevel2.Error) <= 0) {
                        logger.log(
                            LogLevel2.Error,
                            logger.tag(),
                            "Unable to fetch Remote Config values (or activate them)",
                            null
                        )
                    }
                    continuation.resume(false)
                })
            }
        }
    }
}
