/*
 * Wraps six token-service HTTP calls in one fixed pattern that turns almost every outcome into an
 * ApiResult instead of a thrown exception; coroutine cancellation is the exception. Each method
 * picks a call-metadata singleton and sends one request through the HttpClient.sendRequest
 * extension, using the session's environment and token. On a 2xx status it unwraps the value field
 * of a TokenApiResponse. Other statuses are turned into exceptions inside the try block, and the
 * catch clauses then map them by type to a failure code: LOGIN_REQUIRED, the backend's own reason,
 * or REQUEST_FAILED. The only outside state this code changes is the session-invalidation data
 * source, and only when a failure body carries code 209.
 */
package unnamed

import io.facer.kmm.data.datasources.network.TokenApiRejected
import io.facer.kmm.utils.InvalidHttpStatusCodeException
import io.facer.kmm.utils.SessionInvalidException
import io.facer.kmm.utils.UnexpectedApiErrorException
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.setBody
import io.ktor.http.isSuccess
import java.util.concurrent.CancellationException

/**
 * Keeps no mutable fields of its own, and every method reads the same three constructor
 * dependencies, so a single instance serves all six calls.
 */
public class TokenApiClient(
    private val httpClient: HttpClient,
    private val sessionInvalidationDataSource: SessionInvalidationEventDataSource,
    private val logger: ConsoleLogger,
) : WalletApi {
    /**
     * Sends relayKey as the request body and returns the decoded verification status. Failures
     * come back as ApiResult.Failure, and cancellation is the only exception that escapes this
     * method.
     */
    override suspend fun renewToken(
        session: TokenApiSession,
        relayKey: String,
    ): ApiResult<TokenVerificationStatus> {
        // The metadata tells sendRequest which call to make. It also supplies functionName, the
        // only call-specific text this method writes to the log.
        val metadata = RenewTokenFunction.instance

        // The try is used as an expression, so the value of whichever catch clause runs becomes
        // the return value. The success path leaves early through its own return.
        return try {
            // The session's environment and token go to sendRequest together with the metadata and
            // logger, and the header map is handed over as written.
            val response =
                httpClient.sendRequest(
                    environment = session.environment,
                    callMetadata = metadata,
                    logger = logger,
                    sessionToken = session.sessionToken,
                    contentHeaders =
                        mapOf(
                            "Content-Type" to "application/json",
                            "Cache-Control" to "no-store",
                        ),
                ) {
                    // The raw relayKey string is set as the body.
                    setBody(relayKey)
                }

            // The severity check means the message string is built only when Debug output would
            // pass the configured minimum. Only the numeric status is logged, never the body.
            if (logger.config.minSeverity <= LogSeverity.Debug) {
                logger.log(LogSeverity.Debug, logger.tag, "${metadata.functionName}: HTTP ${response.status.value}", null)
            }

            // The mapper turns a failure body's code and message into the Throwable that is thrown
            // further down.
            val errorMapper: ((Int, String?) -> Throwable)? = DefaultApiErrorMapper

            // isSuccess accepts the whole 2xx range. If decoding the envelope throws, that
            // exception leaves through the catch clauses like any other failure.
            if (response.status.isSuccess()) {
                val relayResponse = response.body<TokenApiResponse<TokenVerificationStatus>>()
                // Only the envelope's value is returned to the caller.
                return ApiResult.Success(relayResponse.value)
            }

            // An error status that isRecoverable rejects and that lies outside 500..599 stops
            // here, before the body is read, so its message is null. A 5xx status always goes on
            // to the body, even when isRecoverable rejects it; for example, a 500 passes this
            // check.
            if (!response.status.isRecoverable() && response.status.value !in 500..599) {
                // This throw is inside the try, so a catch clause below turns it into a Failure
                // according to its type instead of letting it escape.
                throw InvalidHttpStatusCodeException(response.status.value, null)
            }

            // Parsing the failure body is allowed to fail. Any non-cancellation exception becomes
            // null, and the next step then reports the HTTP status instead.
            val failureBody: FailureResponseBody? =
                try {
                    response.body<FailureResponseBody>()
                } catch (e: CancellationException) {
                    // This is rethrown first because CancellationException is itself an Exception.
                    // Without it, the next clause would swallow cancellation and turn it into a
                    // null body.
                    throw e
                } catch (e: Exception) {
                    null
                }

            // With no body to inspect, the HTTP status is used as the error code. For example, a
            // 502 with an unreadable body gives UnexpectedApiErrorException(502, "Unknown error,
            // can't parse response.").
            if (failureBody == null) {
                throw UnexpectedApiErrorException(
                    httpStatusCode = response.status.value,
                    message = "Unknown error, can't parse response.",
                )
            }

            // Code 209 in the failure body means the session is no longer valid
            if (response.status.isRecoverable() && failureBody.code == 209) {
                // onInvalidate runs before the throw, so the session is marked invalid first. The
                // throw then lands in the SessionInvalidException clause and becomes
                // LOGIN_REQUIRED.
                sessionInvalidationDataSource.onInvalidate()
                // SessionInvalidException is thrown as a single object, not constructed.
                throw SessionInvalidException
            }

            // This is reached only for a 5xx whose body parsed and that was not the 209 case. The
            // HTTP status becomes the code and the body's message is kept, so a 503 with message
            // "busy" gives InvalidHttpStatusCodeException(503, "busy").
            if (response.status.value >= 500) {
                throw InvalidHttpStatusCodeException(
                    httpStatusCode = response.status.value,
                    message = failureBody.message,
                )
            }

            // From here on, the status is a non-5xx that the first check let through, and the
            // body's code and message decide the error, not the HTTP status. Whatever the mapper
            // returns is thrown and then sorted by the catch clauses below according to its type.
            if (errorMapper != null) {
                throw errorMapper.invoke(failureBody.code, failureBody.message)
            }
            // This uses the body's code, not the HTTP status, as httpStatusCode.
            throw UnexpectedApiErrorException(
                httpStatusCode = failureBody.code,
                message = failureBody.message,
            )
        } catch (exception: CancellationException) {
            // Cancellation has to propagate so the coroutine can actually stop. For that, this
            // clause must stay ahead of catch(Exception).
            throw exception
        } catch (exception: SessionInvalidException) {
            // Callers receive LOGIN_REQUIRED after onInvalidate has already run for this response.
            ApiResult.Failure(
                error =
                    ApiError(
                        code = "LOGIN_REQUIRED",
                        exception = exception,
                    ),
            )
        } catch (exception: TokenApiRejected) {
            // The reason is logged as-is only if the whole string is 1 to 80 characters of
            // uppercase letters and underscores. "CARD_DECLINED" is logged unchanged, while "card
            // declined" or any reason containing digits is logged as BACKEND_REJECTED, so free
            // text from the backend never reaches this log line.
            val safeCode =
                exception.reason.takeIf { it.matches(Regex("[A-Z_]{1,80}")) }
                    ?: "BACKEND_REJECTED"
            if (logger.config.minSeverity <= LogSeverity.Warn) {
                logger.log(LogSeverity.Warn, logger.tag, "${metadata.functionName}: $safeCode", null)
            }
            // The Failure carries the unfiltered reason as its code. The filtering above applies
            // only to the log line.
            ApiResult.Failure(
                error =
                    ApiError(
                        code = exception.reason,
                        exception = UnexpectedApiErrorException(exception.statusCode, exception.reason),
                    ),
            )
        } catch (exception: Exception) {
            // Only the exception's class name is logged, not its message, so text such as a
            // failure body's message is not written here.
            if (logger.config.minSeverity <= LogSeverity.Error) {
                logger.log(LogSeverity.Error, logger.tag, "${metadata.functionName}: ${exception::class.simpleName}", null)
            }
            // REQUEST_FAILED covers everything else. That includes the
            // InvalidHttpStatusCodeException and UnexpectedApiErrorException thrown above, unless
            // they are subtypes of a type caught earlier.
            ApiResult.Failure(
                error =
                    ApiError(
                        code = "REQUEST_FAILED",
                        exception = exception,
                    ),
            )
        }
    }

    /**
     * Follows the same flow as renewToken, with a LoginRequest body and a LoginResult value. A 209
     * failure body also invalidates the session here, so a rejected login can end as
     * LOGIN_REQUIRED.
     */
    override suspend fun loginWithCredentials(
        session: TokenApiSession,
        request: LoginRequest,
    ): ApiResult<LoginResult> {
        // LoginFunction's metadata selects the endpoint and names the call in each log line.
        val metadata = LoginFunction.instance

        return try {
            val response =
                httpClient.sendRequest(
                    environment = session.environment,
                    callMetadata = metadata,
                    logger = logger,
                    sessionToken = session.sessionToken,
                    contentHeaders =
                        mapOf(
                            "Content-Type" to "application/json",
                            "Cache-Control" to "no-store",
                        ),
                ) {
                    // The LoginRequest is passed to setBody as an object, so how it is encoded
                    // depends on how the HttpClient is configured.
                    setBody(request)
                }

            if (logger.config.minSeverity <= LogSeverity.Debug) {
                logger.log(LogSeverity.Debug, logger.tag, "${metadata.functionName}: HTTP ${response.status.value}", null)
            }

            val errorMapper: ((Int, String?) -> Throwable)? = DefaultApiErrorMapper

            if (response.status.isSuccess()) {
                val relayResponse = response.body<TokenApiResponse<LoginResult>>()
                return ApiResult.Success(relayResponse.value)
            }

            // For login, an error status that isRecoverable rejects and that is not a 5xx is
            // reported without reading the body, so any message the server sent with it is lost.
            if (!response.status.isRecoverable() && response.status.value !in 500..599) {
                throw InvalidHttpStatusCodeException(response.status.value, null)
            }

            val failureBody: FailureResponseBody? =
                try {
                    response.body<FailureResponseBody>()
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    null
                }

            if (failureBody == null) {
                throw UnexpectedApiErrorException(
                    httpStatusCode = response.status.value,
                    message = "Unknown error, can't parse response.",
                )
            }

            // Code 209 in the failure body means the session is no longer valid
            if (response.status.isRecoverable() && failureBody.code == 209) {
                // As in every method here, invalidation happens before the throw.
                sessionInvalidationDataSource.onInvalidate()
                throw SessionInvalidException
            }

            if (response.status.value >= 500) {
                throw InvalidHttpStatusCodeException(
                    httpStatusCode = response.status.value,
                    message = failureBody.message,
                )
            }

            if (errorMapper != null) {
                throw errorMapper.invoke(failureBody.code, failureBody.message)
            }
            throw UnexpectedApiErrorException(
                httpStatusCode = failureBody.code,
                message = failureBody.message,
            )
        } catch (exception: CancellationException) {
            // This clause stays ahead of the generic one so that a cancelled login is not reported
            // as REQUEST_FAILED.
            throw exception
        } catch (exception: SessionInvalidException) {
            ApiResult.Failure(
                error =
                    ApiError(
                        code = "LOGIN_REQUIRED",
                        exception = exception,
                    ),
            )
        } catch (exception: TokenApiRejected) {
            // matches tests the full string, so "BAD_PIN" passes but "BAD_PIN: retry" falls back
            // to BACKEND_REJECTED.
            val safeCode =
                exception.reason.takeIf { it.matches(Regex("[A-Z_]{1,80}")) }
                    ?: "BACKEND_REJECTED"
            if (logger.config.minSeverity <= LogSeverity.Warn) {
                logger.log(LogSeverity.Warn, logger.tag, "${metadata.functionName}: $safeCode", null)
            }
            ApiResult.Failure(
                error =
                    ApiError(
                        code = exception.reason,
                        exception = UnexpectedApiErrorException(exception.statusCode, exception.reason),
                    ),
            )
        } catch (exception: Exception) {
            // A failure of sendRequest itself, such as a connection error, ends here and is logged
            // at Error level.
            if (logger.config.minSeverity <= LogSeverity.Error) {
                logger.log(LogSeverity.Error, logger.tag, "${metadata.functionName}: ${exception::class.simpleName}", null)
            }
            ApiResult.Failure(
                error =
                    ApiError(
                        code = "REQUEST_FAILED",
                        exception = exception,
                    ),
            )
        }
    }

    /**
     * Sends the VerifyOtpRequest and returns an OtpVerificationResult. The error handling matches
     * the other calls step for step, so any change to the status rules has to be repeated in all
     * six methods.
     */
    override suspend fun verifyOtp(
        session: TokenApiSession,
        otp: VerifyOtpRequest,
    ): ApiResult<OtpVerificationResult> {
        val metadata = VerifyOtpFunction.instance

        return try {
            val response =
                httpClient.sendRequest(
                    environment = session.environment,
                    callMetadata = metadata,
                    logger = logger,
                    sessionToken = session.sessionToken,
                    contentHeaders =
                        mapOf(
                            "Content-Type" to "application/json",
                            "Cache-Control" to "no-store",
                        ),
                ) {
                    // The VerifyOtpRequest object becomes the body.
                    setBody(otp)
                }

            if (logger.config.minSeverity <= LogSeverity.Debug) {
                logger.log(LogSeverity.Debug, logger.tag, "${metadata.functionName}: HTTP ${response.status.value}", null)
            }

            val errorMapper: ((Int, String?) -> Throwable)? = DefaultApiErrorMapper

            // Only a 2xx decodes the OtpVerificationResult envelope. Every other path ends in a
            // throw that the catch clauses convert.
            if (response.status.isSuccess()) {
                val relayResponse = response.body<TokenApiResponse<OtpVerificationResult>>()
                return ApiResult.Success(relayResponse.value)
            }

            if (!response.status.isRecoverable() && response.status.value !in 500..599) {
                throw InvalidHttpStatusCodeException(response.status.value, null)
            }

            val failureBody: FailureResponseBody? =
                try {
                    response.body<FailureResponseBody>()
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    null
                }

            // An OTP error whose body cannot be parsed reports the HTTP status with a fixed
            // message.
            if (failureBody == null) {
                throw UnexpectedApiErrorException(
                    httpStatusCode = response.status.value,
                    message = "Unknown error, can't parse response.",
                )
            }

            // Code 209 in the failure body means the session is no longer valid
            if (response.status.isRecoverable() && failureBody.code == 209) {
                sessionInvalidationDataSource.onInvalidate()
                throw SessionInvalidException
            }

            // A 5xx keeps the server's message, while the earlier non-5xx rejection carries none.
            if (response.status.value >= 500) {
                throw InvalidHttpStatusCodeException(
                    httpStatusCode = response.status.value,
                    message = failureBody.message,
                )
            }

            if (errorMapper != null) {
                // The mapper receives the body's numeric code, for example an OTP-specific code
                // the backend sends, and its result is then sorted by the catch clauses.
                throw errorMapper.invoke(failureBody.code, failureBody.message)
            }
            throw UnexpectedApiErrorException(
                httpStatusCode = failureBody.code,
                message = failureBody.message,
            )
        } catch (exception: CancellationException) {
            throw exception
        } catch (exception: SessionInvalidException) {
            ApiResult.Failure(
                error =
                    ApiError(
                        code = "LOGIN_REQUIRED",
                        exception = exception,
                    ),
            )
        } catch (exception: TokenApiRejected) {
            // The filtering here only shapes the Warn log line. The result's code stays
            // exception.reason.
            val safeCode =
                exception.reason.takeIf { it.matches(Regex("[A-Z_]{1,80}")) }
                    ?: "BACKEND_REJECTED"
            if (logger.config.minSeverity <= LogSeverity.Warn) {
                logger.log(LogSeverity.Warn, logger.tag, "${metadata.functionName}: $safeCode", null)
            }
            ApiResult.Failure(
                error =
                    ApiError(
                        code = exception.reason,
                        exception = UnexpectedApiErrorException(exception.statusCode, exception.reason),
                    ),
            )
        } catch (exception: Exception) {
            if (logger.config.minSeverity <= LogSeverity.Error) {
                logger.log(LogSeverity.Error, logger.tag, "${metadata.functionName}: ${exception::class.simpleName}", null)
            }
            // Any remaining exception becomes REQUEST_FAILED, with the original exception attached
            // for the caller to inspect.
            ApiResult.Failure(
                error =
                    ApiError(
                        code = "REQUEST_FAILED",
                        exception = exception,
                    ),
            )
        }
    }

    /**
     * Sends no body: the request block is empty, so only the session's token and environment, plus
     * the headers, reach the server.
     */
    override suspend fun logOut(session: TokenApiSession): ApiResult<LogoutResult> {
        val metadata = LogoutFunction.instance

        return try {
            // The trailing lambda is empty, but the Content-Type header is still passed in the
            // map.
            val response =
                httpClient.sendRequest(
                    environment = session.environment,
                    callMetadata = metadata,
                    logger = logger,
                    sessionToken = session.sessionToken,
                    contentHeaders =
                        mapOf(
                            "Content-Type" to "application/json",
                            "Cache-Control" to "no-store",
                        ),
                ) { }

            if (logger.config.minSeverity <= LogSeverity.Debug) {
                logger.log(LogSeverity.Debug, logger.tag, "${metadata.functionName}: HTTP ${response.status.value}", null)
            }

            val errorMapper: ((Int, String?) -> Throwable)? = DefaultApiErrorMapper

            // A successful logout still decodes a TokenApiResponse envelope, so a 2xx reply that
            // lacks that shape ends as REQUEST_FAILED, unless the decode error is one of the types
            // caught earlier.
            if (response.status.isSuccess()) {
                val relayResponse = response.body<TokenApiResponse<LogoutResult>>()
                return ApiResult.Success(relayResponse.value)
            }

            // The same status gate applies to logout as to the other calls.
            if (!response.status.isRecoverable() && response.status.value !in 500..599) {
                throw InvalidHttpStatusCodeException(response.status.value, null)
            }

            val failureBody: FailureResponseBody? =
                try {
                    response.body<FailureResponseBody>()
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    null
                }

            if (failureBody == null) {
                throw UnexpectedApiErrorException(
                    httpStatusCode = response.status.value,
                    message = "Unknown error, can't parse response.",
                )
            }

            // Code 209 in the failure body means the session is no longer valid
            if (response.status.isRecoverable() && failureBody.code == 209) {
                // A 209 during logout also calls onInvalidate, and the call then returns
                // LOGIN_REQUIRED rather than a LogoutResult.
                sessionInvalidationDataSource.onInvalidate()
                throw SessionInvalidException
            }

            if (response.status.value >= 500) {
                throw InvalidHttpStatusCodeException(
                    httpStatusCode = response.status.value,
                    message = failureBody.message,
                )
            }

            if (errorMapper != null) {
                throw errorMapper.invoke(failureBody.code, failureBody.message)
            }
            throw UnexpectedApiErrorException(
                httpStatusCode = failureBody.code,
                message = failureBody.message,
            )
        } catch (exception: CancellationException) {
            // Cancellation propagates here just as it does in the other calls.
            throw exception
        } catch (exception: SessionInvalidException) {
            ApiResult.Failure(
                error =
                    ApiError(
                        code = "LOGIN_REQUIRED",
                        exception = exception,
                    ),
            )
        } catch (exception: TokenApiRejected) {
            // A rejection during logout is logged at Warn level using the same filtered code.
            val safeCode =
                exception.reason.takeIf { it.matches(Regex("[A-Z_]{1,80}")) }
                    ?: "BACKEND_REJECTED"
            if (logger.config.minSeverity <= LogSeverity.Warn) {
                logger.log(LogSeverity.Warn, logger.tag, "${metadata.functionName}: $safeCode", null)
            }
            ApiResult.Failure(
                error =
                    ApiError(
                        code = exception.reason,
                        exception = UnexpectedApiErrorException(exception.statusCode, exception.reason),
                    ),
            )
        } catch (exception: Exception) {
            // The Error log line names only the exception class.
            if (logger.config.minSeverity <= LogSeverity.Error) {
                logger.log(LogSeverity.Error, logger.tag, "${metadata.functionName}: ${exception::class.simpleName}", null)
            }
            ApiResult.Failure(
                error =
                    ApiError(
                        code = "REQUEST_FAILED",
                        exception = exception,
                    ),
            )
        }
    }

    /**
     * Sends the RegisterPushTokenRequest and returns the PushTokenRegistrationResult taken from
     * the envelope.
     */
    override suspend fun registerPushToken(
        session: TokenApiSession,
        pushToken: RegisterPushTokenRequest,
    ): ApiResult<PushTokenRegistrationResult> {
        val metadata = RegisterPushTokenFunction.instance

        return try {
            val response =
                httpClient.sendRequest(
                    environment = session.environment,
                    callMetadata = metadata,
                    logger = logger,
                    sessionToken = session.sessionToken,
                    contentHeaders =
                        mapOf(
                            "Content-Type" to "application/json",
                            "Cache-Control" to "no-store",
                        ),
                ) {
                    // The RegisterPushTokenRequest object becomes the body.
                    setBody(pushToken)
                }

            if (logger.config.minSeverity <= LogSeverity.Debug) {
                logger.log(LogSeverity.Debug, logger.tag, "${metadata.functionName}: HTTP ${response.status.value}", null)
            }

            val errorMapper: ((Int, String?) -> Throwable)? = DefaultApiErrorMapper

            if (response.status.isSuccess()) {
                val relayResponse = response.body<TokenApiResponse<PushTokenRegistrationResult>>()
                return ApiResult.Success(relayResponse.value)
            }

            // An error status that isRecoverable rejects and that is not a 5xx gives
            // InvalidHttpStatusCodeException with a null message.
            if (!response.status.isRecoverable() && response.status.value !in 500..599) {
                throw InvalidHttpStatusCodeException(response.status.value, null)
            }

            val failureBody: FailureResponseBody? =
                try {
                    response.body<FailureResponseBody>()
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    null
                }

            // With no parseable body, the HTTP status stands in as the error code.
            if (failureBody == null) {
                throw UnexpectedApiErrorException(
                    httpStatusCode = response.status.value,
                    message = "Unknown error, can't parse response.",
                )
            }

            // Code 209 in the failure body means the session is no longer valid
            if (response.status.isRecoverable() && failureBody.code == 209) {
                // Registering a push token with an invalidated session triggers onInvalidate just
                // like any other call.
                sessionInvalidationDataSource.onInvalidate()
                throw SessionInvalidException
            }

            if (response.status.value >= 500) {
                throw InvalidHttpStatusCodeException(
                    httpStatusCode = response.status.value,
                    message = failureBody.message,
                )
            }

            // Non-5xx failures with a parsed body go through the mapper.
            if (errorMapper != null) {
                throw errorMapper.invoke(failureBody.code, failureBody.message)
            }
            throw UnexpectedApiErrorException(
                httpStatusCode = failureBody.code,
                message = failureBody.message,
            )
        } catch (exception: CancellationException) {
            throw exception
        } catch (exception: SessionInvalidException) {
            ApiResult.Failure(
                error =
                    ApiError(
                        code = "LOGIN_REQUIRED",
                        exception = exception,
                    ),
            )
        } catch (exception: TokenApiRejected) {
            // The log sees the filtered reason, and the result carries the raw one.
            val safeCode =
                exception.reason.takeIf { it.matches(Regex("[A-Z_]{1,80}")) }
                    ?: "BACKEND_REJECTED"
            if (logger.config.minSeverity <= LogSeverity.Warn) {
                logger.log(LogSeverity.Warn, logger.tag, "${metadata.functionName}: $safeCode", null)
            }
            ApiResult.Failure(
                error =
                    ApiError(
                        code = exception.reason,
                        exception = UnexpectedApiErrorException(exception.statusCode, exception.reason),
                    ),
            )
        } catch (exception: Exception) {
            // The Error log line names only the exception class.
            if (logger.config.minSeverity <= LogSeverity.Error) {
                logger.log(LogSeverity.Error, logger.tag, "${metadata.functionName}: ${exception::class.simpleName}", null)
            }
            ApiResult.Failure(
                error =
                    ApiError(
                        code = "REQUEST_FAILED",
                        exception = exception,
                    ),
            )
        }
    }

    /**
     * Sends a country code string as the body, uses TokenCatalogFunction as its call metadata, and
     * decodes a TokenCatalogResult. Its log lines therefore show that metadata's functionName.
     */
    override suspend fun sendPasswordReset(
        session: TokenApiSession,
        countryCode: String,
    ): ApiResult<TokenCatalogResult> {
        // This metadata drives both the request that sendRequest builds and the functionName in
        // the log lines.
        val metadata = TokenCatalogFunction.instance

        return try {
            val response =
                httpClient.sendRequest(
                    environment = session.environment,
                    callMetadata = metadata,
                    logger = logger,
                    sessionToken = session.sessionToken,
                    contentHeaders =
                        mapOf(
                            "Content-Type" to "application/json",
                            "Cache-Control" to "no-store",
                        ),
                ) {
                    // The raw countryCode string is set as the body.
                    setBody(countryCode)
                }

            if (logger.config.minSeverity <= LogSeverity.Debug) {
                logger.log(LogSeverity.Debug, logger.tag, "${metadata.functionName}: HTTP ${response.status.value}", null)
            }

            val errorMapper: ((Int, String?) -> Throwable)? = DefaultApiErrorMapper

            // A 2xx response unwraps a TokenCatalogResult from the envelope.
            if (response.status.isSuccess()) {
                val relayResponse = response.body<TokenApiResponse<TokenCatalogResult>>()
                return ApiResult.Success(relayResponse.value)
            }

            // The status gate is identical here: a 5xx moves on to body parsing, and other
            // rejected statuses throw immediately.
            if (!response.status.isRecoverable() && response.status.value !in 500..599) {
                throw InvalidHttpStatusCodeException(response.status.value, null)
            }

            val failureBody: FailureResponseBody? =
                try {
                    response.body<FailureResponseBody>()
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    null
                }

            // An unreadable failure body leads to UnexpectedApiErrorException carrying the HTTP
            // status.
            if (failureBody == null) {
                throw UnexpectedApiErrorException(
                    httpStatusCode = response.status.value,
                    message = "Unknown error, can't parse response.",
                )
            }

            // Code 209 in the failure body means the session is no longer valid
            if (response.status.isRecoverable() && failureBody.code == 209) {
                sessionInvalidationDataSource.onInvalidate()
                throw SessionInvalidException
            }

            // A 5xx keeps the HTTP status together with the body's message.
            if (response.status.value >= 500) {
                throw InvalidHttpStatusCodeException(
                    httpStatusCode = response.status.value,
                    message = failureBody.message,
                )
            }

            // The mapper decides the exception for every other parsed failure body.
            if (errorMapper != null) {
                throw errorMapper.invoke(failureBody.code, failureBody.message)
            }
            throw UnexpectedApiErrorException(
                httpStatusCode = failureBody.code,
                message = failureBody.message,
            )
        } catch (exception: CancellationException) {
            throw exception
        } catch (exception: SessionInvalidException) {
            ApiResult.Failure(
                error =
                    ApiError(
                        code = "LOGIN_REQUIRED",
                        exception = exception,
                    ),
            )
        } catch (exception: TokenApiRejected) {
            // The reason is filtered the same way before being written to the Warn log.
            val safeCode =
                exception.reason.takeIf { it.matches(Regex("[A-Z_]{1,80}")) }
                    ?: "BACKEND_REJECTED"
            if (logger.config.minSeverity <= LogSeverity.Warn) {
                logger.log(LogSeverity.Warn, logger.tag, "${metadata.functionName}: $safeCode", null)
            }
            ApiResult.Failure(
                error =
                    ApiError(
                        code = exception.reason,
                        exception = UnexpectedApiErrorException(exception.statusCode, exception.reason),
                    ),
            )
        } catch (exception: Exception) {
            // Only the exception's class name is logged, at Error level.
            if (logger.config.minSeverity <= LogSeverity.Error) {
                logger.log(LogSeverity.Error, logger.tag, "${metadata.functionName}: ${exception::class.simpleName}", null)
            }
            // The generic failure code is REQUEST_FAILED, and the original exception is attached.
            ApiResult.Failure(
                error =
                    ApiError(
                        code = "REQUEST_FAILED",
                        exception = exception,
                    ),
            )
        }
    }

}
