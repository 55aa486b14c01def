/*
 * Builds a parameter map from a profile edit, rejects a malformed URL, then uploads the map and
 * optional bytes with the session token. Every outcome is a FetchResult, and failures carry one of
 * the nested error singletons; a caller who is not logged in is also reported as a coded failure.
 */
package unnamed

class UserProfileUpdater(
    val getUserStateUseCase: FlowUserStateUseCase,
    val userRepository: UserProfileApi,
    val reportPossibleSystemFailureUseCase: ReportPossibleSystemFailureUseCase
) {
    companion object {
        // Regex for matching URLs
        @JvmField
        val urlRegex = Regex("^(https?|ftp|file)://[-a-zA-Z0-9+&@#/%?=~_|!:,.;]*[-a-zA-Z0-9+&@#/%=~_|]")
    }

    /**
     * Each error class offers one shared instance keyed by its string, and updateUser returns
     * these instead of new objects.
     */
    class InvalidUrlError(key: String) : AppException(key, null) {
        companion object {
            @JvmField
            val instance = InvalidUrlError("invalid_url")
        }
    }

    class GenericError(key: String) : AppException(key, null) {
        companion object {
            @JvmField
            val instance = GenericError("generic_error")
        }
    }

    class UserUpdateFailedError(key: String) : AppException(key, null) {
        companion object {
            @JvmField
            val instance = UserUpdateFailedError("user_update_failed")
        }
    }

    suspend fun updateUser(request: UserProfileUpdate, bytes: ByteArray?): FetchResult<Unit> {
        // Null values are dropped first, then empty ones and any over 50 characters are dropped
        // without an error, so a 51-character bio is simply not sent.
        val params = mapOf(
            "bio" to request.bio,
            "url" to request.url,
            "instagramHandle" to request.instagramHandle,
            "facebookHandle" to request.facebookHandle,
            "twitter_handle" to request.twitterHandle,
            "dribbbleHandle" to request.dribbbleHandle,
            "currentSelectedDevice" to request.currentSelectedDevice
        ).mapNotNull { (key, value) ->
            value?.let { key to it }
        }.toMap().filter { it.value.isNotEmpty() && it.value.length <= 50 }

        // Only a URL that survived the filter is checked, and a failure returns before the auth
        // lookup.
        params["url"]?.let { url ->
            if (!urlRegex.matches(url)) {
                return FetchResult.Failure(InvalidUrlError.instance)
            }
        }

        val authState = getUserStateUseCase.current()
        when (authState) {
            is AuthState.LoggedIn -> {
                // Every ErrorResult maps to the same UserUpdateFailedError with no detail kept.
                return when (userRepository.upload(params, bytes, authState.sessionToken)) {
                    is LoadResult.SuccessResult -> FetchResult.Success(Unit)
                    is LoadResult.ErrorResult -> FetchResult.Failure(UserUpdateFailedError.instance)
                }
            }
            else -> {
                // Any state other than LoggedIn is reported with the logged-out code, while the
                // caller only sees GenericError.
                reportPossibleSystemFailureUseCase.report(
                    AppError.CodedError(FailureCode.LoggedOutUserError4000.code, FailureCode.LoggedOutUserError4000.exception)
                )
                return FetchResult.Failure(GenericError.instance)
            }
        }
    }
}
