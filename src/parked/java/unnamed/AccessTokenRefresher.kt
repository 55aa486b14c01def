/*
 * Calls getWatchface with the refresh token and wraps the response in ApiResult.Success; any
 * Exception is mapped to a failure type, logged through the repository logger and returned as
 * ApiResult.Failure.
 */
package unnamed

import io.ktor.client.plugins.ClientRequestException
import io.ktor.serialization.JsonConvertException

import kotlinx.serialization.SerializationException

private class AccessTokenRefresher(
    private val repository: RiiiverRepositoryImpl,
    private val refreshToken: String,
) {
    suspend fun refresh(): ApiResult<Any?> {
        return try {
            val response = repository.watchfaceRepository.getWatchface(refreshToken)
            ApiResult.Success(response)
        } catch (exception: Exception) {
            val failure = when {
                // The 401 check must come before the general ClientRequestException branch, since
                // when takes the first matching condition.
                exception is ClientRequestException && exception.response.status.value == 401 -> {
                    UnauthorizedTokenRefreshException
                }
                // Response bodies that fail to parse map to DefaultErrorException rather than a
                // refresh error.
                exception is SerializationException || exception is JsonConvertException -> {
                    DefaultErrorException
                }
                exception is ClientRequestException -> {
                    TokenRefreshException(exception)
                }
                else -> {
                    TokenRefreshException(exception)
                }
            }
            failure.logFailure(repository.logger)
            ApiResult.Failure(failure)
        }
    }
}
