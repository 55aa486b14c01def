/*
 * Runs every token endpoint through one generic helper that sends the request with the session
 * token and JSON, no-store headers, then decodes the success body or turns the error response into
 * an exception. Those exceptions are caught inside the same helper and wrapped as Result.Failure
 * with a TokenRequestException code, so callers get a Result for every outcome except
 * cancellation. A client error whose body carries code 209 also invalidates the shared session
 * store before failing.
 */
package unnamed

import io.facer.kmm.data.datasources.network.TokenApiRejected
import io.facer.kmm.utils.InvalidHttpStatusCodeException
import io.facer.kmm.utils.SessionInvalidException
import io.facer.kmm.utils.UnexpectedApiErrorException
import java.util.concurrent.CancellationException
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import kotlin.text.Regex

class TokenApiClient(
    val httpClient: HttpClient,
    val sessions: SessionStore,
    val logger: Logger,
) : TokenApi {

    override suspend fun requestData(
        session: TokenSession,
        value: String,
    ): Result<TokenDataResponse> =
        execute(DataEndpoint, session) { setBody(value) }

    override suspend fun fetch(
        session: TokenSession,
    ): Result<TokenFetchResponse> =
        execute(FetchEndpoint, session) { }

    override suspend fun requestBody(
        session: TokenSession,
        body: TokenRequestBody,
    ): Result<TokenBodyResponse> =
        execute(BodyEndpoint, session) { setBody(body) }

    /**
     * T must be reified so typeOf can build the full TokenApiResponse<T> type for the body
     * decoder, since an erased type would lose the payload type.
     */
    @OptIn(ExperimentalStdlibApi::class)
    private suspend inline fun <reified T> execute(
        endpoint: TokenEndpoint,
        session: TokenSession,
        noinline block: RequestBuilder.() -> Unit,
    ): Result<T> {
        return try {
            val response = executeTokenRequest(
                httpClient,
                session.environment,
                endpoint,
                logger,
                session.sessionToken,
                headers = mapOf("Content-Type" to "application/json", "Cache-Control" to "no-store"),
                block = block,
            )
            if (logger.config.minSeverity <= LogLevel.Debug) {
                logger.log(LogLevel.Debug, logger.tag, "${endpoint.name}: HTTP ${response.status.value}", null)
            }
            val errorMapper: ((Int, String) -> Throwable)? = TokenApiErrorMapper
            if (response.status.isSuccess()) {
                val responseType = typeOf<TokenApiResponse<T>>()
                val result = response.call.bodyNullable(
                    typeInfoOf(TokenApiResponse::class, responseType, responseType.javaType),
                ) as TokenApiResponse<T>
                // Only the inner value is returned; the envelope is dropped.
                return Result.Success(result.value)
            }
            // Statuses outside 4xx and 5xx, such as 304, fail here without reading the body, and
            // the catch below turns them into REQUEST_FAILED.
            if (!response.status.isClientError() && response.status.value !in 500 until 600) {
                throw InvalidHttpStatusCodeException(response.status.value, null)
            }
            // An unreadable error body is treated as missing.
            val failure = try {
                val failureType = typeOf<FailureResponseBody>()
                response.call.bodyNullable(
                    typeInfoOf(FailureResponseBody::class, failureType, failureType.javaType),
                ) as FailureResponseBody
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                null
            }
            if (failure == null) {
                throw UnexpectedApiErrorException(response.status.value, "Unknown error, can't parse response.")
            }
            // A client error with code 209 means the session is no longer valid.
            if (response.status.isClientError() && failure.code == 209) {
                sessions.invalidate()
                throw SessionInvalidException
            }
            // Any 5xx with a readable body keeps the server's message but ignores its code.
            if (response.status.value >= 500) {
                throw InvalidHttpStatusCodeException(response.status.value, failure.message)
            }
            // Remaining 4xx failures have their code and message turned into an exception by
            // TokenApiErrorMapper.
            if (errorMapper != null) {
                throw errorMapper(failure.code, failure.message)
            }
            throw UnexpectedApiErrorException(failure.code, failure.message)
        } catch (e: CancellationException) {
            throw e
        } catch (e: SessionInvalidException) {
            // The SessionInvalidException thrown above ends up here as LOGIN_REQUIRED.
            Result.Failure(TokenRequestException("LOGIN_REQUIRED", e))
        } catch (rejected: TokenApiRejected) {
            handleRejected(rejected, endpoint)
        } catch (error: Exception) {
            if (logger.config.minSeverity <= LogLevel.Error) {
                logger.log(LogLevel.Error, logger.tag, "${endpoint.name}: ${error::class.simpleName}", null)
            }
            Result.Failure(TokenRequestException("REQUEST_FAILED", error))
        }
    }

    private fun <T> handleRejected(
        response: TokenApiRejected,
        endpoint: TokenEndpoint,
    ): Result<T> {
        // Only well-formed reason codes are written to the log.
        val reason = response.reason.takeIf { it matches Regex("[A-Z_]{1,80}") } ?: "BACKEND_REJECTED"

        if (logger.config.minSeverity <= LogLevel.Warn) {
            logger.log(LogLevel.Warn, logger.tag, "${endpoint.name}: $reason", null)
        }
        // The returned failure carries the unfiltered reason, even when the log shows
        // BACKEND_REJECTED.
        return Result.Failure(TokenRequestException(response.reason, UnexpectedApiErrorException(response.statusCode, response.reason)))
    }
}
