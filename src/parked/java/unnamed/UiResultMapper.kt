/*
 * Converts an API result to a UI fetch result. Success values pass through unchanged. A failure
 * becomes a tagged message key plus an optional error code, and the error code takes priority over
 * any wallet reason.
 */
package unnamed

object UiResultMapper {

    @JvmStatic
    fun <T> toUiResult(result: ApiResult<T>): FetchResult<T> {
        return when (result) {
            is ApiResult.Success -> FetchResult.Success(result.value)
            is ApiResult.Failure -> {
                val failure = result as ApiResult.Failure
                // Only wallet failures carry a reason; any other cause falls back to
                // "REQUEST_FAILED", which matches no case below and so ends as "generic_error".
                val reason =
                    (failure.cause as? TokenWalletRepository.WalletFailure)
                        ?.reason
                        ?: "REQUEST_FAILED"
                // Any code from the error details, whatever the cause type, overrides the wallet
                // reason; the code is also stored in the TaggedValue and is null when absent.
                val aiCreationConnectionError =
                    failure.cause
                        .getErrorDetails()
                        ?.code
                FetchResult.Failure(
                    TaggedValue(
                        when {
                            aiCreationConnectionError != null -> "ai_creation_connection_error"

                            else -> {
                                // Several reasons share a key: "RESERVATION_NOT_FOUND" and
                                // "RESERVATION_EXPIRED" both give
                                // "token_wallet_reservation_expired", and unlisted reasons give
                                // "generic_error".
                                when (reason) {
                                "LOGIN_REQUIRED" -> "token_wallet_sign_in_required"
                                "INSUFFICIENT_TOKENS" ->
                                    "token_wallet_insufficient_tokens"
                                "WALLET_UNDER_REVIEW" ->
                                    "token_wallet_review_required"
                                "WALLET_DISABLED" ->
                                    "token_wallet_unavailable"
                                "PACK_UNAVAILABLE",
                                "PROVIDER_NOT_CONFIGURED",
                                -> "token_wallet_unavailable"
                                "PURCHASE_PENDING" -> "token_wallet_purchase_pending"
                                "RESERVATION_ALREADY_ACTIVE" ->
                                    "token_wallet_generation_in_progress"
                                "RESERVATION_EXPIRED",
                                "RESERVATION_NOT_FOUND",
                                -> "token_wallet_reservation_expired"
                                "ACCOUNT_CHANGED" ->
                                    "token_wallet_account_changed"
                                    else -> "generic_error"
                                }
                            }
                        },
                        aiCreationConnectionError
                    )
                )
            }
        }
    }
}
