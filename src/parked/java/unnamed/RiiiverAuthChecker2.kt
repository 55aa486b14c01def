/*
 * Runs a sign-in sequence for the logged-in user and maps each outcome to a FetchResult. It gets
 * the logged-in user from the user state, authenticates a token with that user, checks whether web
 * registration is complete, and only then syncs the watch token. Each step runs only if the one
 * before it succeeded. Failures carry an AppException subclass, and a success is one of two
 * AuthResult values.
 */
package unnamed

class RiiiverAuthChecker2(
    private val riiiverAuthRepository: AuthRepository,
    private val riiiverRepository: RiiiverTokenRepository,
    private val getUserStateUseCase: UserAuthHolder,
    private val logger: Logger4,
) {
    /**
     * With no logged-in user, returns a LOGIN_NEEDED failure without calling either repository. A
     * failed token step or watch sync yields GenericErrorResult, whose code comes from the cause
     * only when it implements ErrorCodeProvider and is null otherwise.
     */
    suspend fun authenticate(): FetchResult<AuthResult> {
        val userAuth = getUserStateUseCase.userAuthenticationRepository.userState().loggedInUser()
        if (userAuth == null) {
            // Every log call is guarded by this severity check, so the message is passed on only
            // when Debug is enabled.
            if (logger.config.minSeverity <= LogSeverity.Debug) {
                logger.log(LogSeverity.Debug, logger.tag, "Riiiver authentication user is logged out", null)
            }
            return FetchResult.Failure(
                errorCause = SnackbarLoginNeeded.LOGIN_NEEDED
            )
        } else {
            if (logger.config.minSeverity <= LogSeverity.Debug) {
                logger.log(LogSeverity.Debug, logger.tag, "Riiiver authentication user is logged in", null)
            }

            when (val tokenResult = riiiverAuthRepository.authenticateToken(userAuth)) {
                is ApiResult.Failure -> {
                    if (logger.config.minSeverity <= LogSeverity.Debug) {
                        logger.log(LogSeverity.Debug, logger.tag, "Riiiver token authentication or watch sync failed", null)
                    }

                    return FetchResult.Failure(
                        errorCause = GenericErrorResult(
                            errorCode = when (val cause = tokenResult.cause) {
                                is RiiiverTokenRepository.ErrorCodeProvider -> {
                                    cause.getErrorCode()
                                }

                                else -> null
                            }
                        )
                    )
                }

                is ApiResult.Success -> {
                    if (logger.config.minSeverity <= LogSeverity.Debug) {
                        logger.log(LogSeverity.Debug, logger.tag, "Riiiver token authentication succeeded", null)
                    }

                    // Checked only after token authentication succeeds. False ends the flow
                    // without attempting the watch sync.
                    val isWebRegistrationComplete = riiiverRepository.isAuthenticated()

                    if (logger.config.minSeverity <= LogSeverity.Debug) {
                        logger.log(
                            LogSeverity.Debug,
                            logger.tag,
                            "Riiiver webview registration complete=$isWebRegistrationComplete",
                            null
                        )
                    }

                    if (!isWebRegistrationComplete) {
                        if (logger.config.minSeverity <= LogSeverity.Debug) {
                            logger.log(
                                LogSeverity.Debug,
                                logger.tag,
                                "Riiiver authentication result=ContinueWebRegistration",
                                null
                            )
                        }

                        return FetchResult.Success(AuthResult.ContinueWebRegistration)
                    } else {
                        // Watch token sync runs only once registration is complete, and its
                        // failure is reported the same way as a token failure.
                        when (val watchTokenResult = riiiverAuthRepository.syncWatchToken()) {
                            is ApiResult.Failure -> {
                                if (logger.config.minSeverity <= LogSeverity.Debug) {
                                    logger.log(LogSeverity.Debug, logger.tag, "Riiiver watch token sync failed", null)
                                }

                                return FetchResult.Failure(
                                    errorCause = GenericErrorResult(
                                        errorCode = when (val cause = watchTokenResult.cause) {
                                            is RiiiverTokenRepository.ErrorCodeProvider -> {
                                                cause.getErrorCode()
                                            }

                                            else -> null
                                        }
                                    )
                                )
                            }

                            is ApiResult.Success -> {
                                if (logger.config.minSeverity <= LogSeverity.Debug) {
                                    logger.log(
                                        LogSeverity.Debug,
                                        logger.tag,
                                        "Riiiver authentication result=AuthenticationComplete",
                                        null
                                    )
                                }

                                // AuthComplete requires both token authentication and watch token
                                // sync to succeed.
                                return FetchResult.Success(AuthResult.AuthComplete)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The two possible successful outcomes. Both are singleton objects, so callers can compare
     * them by identity.
     */
    sealed class AuthResult {
        object AuthComplete : AuthResult()
        object ContinueWebRegistration : AuthResult()
    }

    /**
     * Failure cause for a logged-out user, carrying a fixed message and no code.
     */
    class SnackbarLoginNeeded(message: String, code: Int?) : AppException(message, code) {
        companion object {
            /**
             * One shared instance is returned on every logged-out call.
             */
            val LOGIN_NEEDED = SnackbarLoginNeeded("snackbar_login_needed", null)
        }
    }

    /**
     * Failure cause for token or watch-sync errors, carrying the fixed message generic_error and
     * an optional numeric code.
     */
    class GenericErrorResult(
        val errorCode: Int?
    ) : AppException("generic_error", null)
}
