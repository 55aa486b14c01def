/*
 * Classifies failures from network calls. One function turns a Throwable into an AppError or drops
 * it, and the other checks a server error code string against a fixed set of recognised codes.
 */
package unnamed

import io.facer.kmm.utils.InvalidHttpStatusCodeException
import io.facer.kmm.utils.SessionInvalidException
import io.facer.kmm.utils.UnexpectedApiErrorException
import io.ktor.client.plugins.HttpRequestTimeoutException
import io.ktor.serialization.ContentConvertException
import java.io.IOException
import java.util.concurrent.CancellationException
import kotlinx.serialization.SerializationException

/**
 * Maps a Throwable to an AppError. Returns null for cancellation, I/O,
 * request timeout and invalid-session errors.
 *
 * @param includeCode selects the alternate variant of each mapped error.
 */
internal fun toNetworkError(includeCode: Boolean, error: Throwable): AppError? = when {
    // Branches are tried from top to bottom. A throwable that matches a null branch is dropped
    // even if it also fits a later type.
    error is CancellationException -> null
    error is IOException -> null
    error is HttpRequestTimeoutException -> null
    error is SessionInvalidException -> null
    error is SerializationException,
    error is ContentConvertException ->
        if (includeCode) AppError.ParseFailure(5014, error) else AppError.ParseError(error)
    error is InvalidHttpStatusCodeException,
    error is UnexpectedApiErrorException ->
        if (includeCode) AppError.ApiFailure(error) else AppError.ApiError(error)
    else -> if (includeCode) AppError.GenericFailure(9018, error) else AppError.GenericError(9015, error)
}

/**
 * The match is exact and case-sensitive. A null code is never in the set, so it returns false. The
 * set is rebuilt on every call.
 */
internal fun isKnownErrorCode(code: String?): Boolean {
    return code in setOf(
        "INSUFFICIENT_TOKENS", "WALLET_UNDER_REVIEW", "WALLET_DISABLED",
        "RESERVATION_ALREADY_ACTIVE", "AI_QUOTE_EXPIRED", "OPERATION_ALREADY_USED",
        "AI_PREVIOUS_NOT_READY", "AI_REQUEST_TOO_LARGE", "AI_REQUEST_RETRY_REQUIRED",
        "AI_BRAND_PROTECTED", "LOGIN_REQUIRED", "ACCOUNT_CHANGED", "PACK_UNAVAILABLE",
        "RESERVATION_EXPIRED", "RESERVATION_NOT_FOUND",
        "PURCHASE_PENDING", "PURCHASE_CANCELLED", "PURCHASE_NOT_FULFILLED"
    )
}
