/*
 * Declares sign-in, token refresh and an authenticated flag, and nests the failures these
 * operations can report. Most failures wrap a cause and expose a fixed numeric code through
 * ErrorCodeProvider, so a handler can read the code without matching each type.
 * DefaultErrorException wraps an AppError instead and has no code. Several types offer shared
 * companion instances with a fixed message and no cause.
 */
package unnamed

interface RiiiverTokenRepository {
    /**
     * Both return Any?, so callers must check the result type themselves.
     */
    fun signIn(authCode: String, codeVerifier: SsoCredentials): Any?
    fun refreshToken(idToken: String, context: TokenRefreshContext): Any?
    fun isAuthenticated(): Boolean
    fun setAuthenticated(authenticated: Boolean)

    /**
     * Implemented by every nested failure except DefaultErrorException; each type has its own
     * fixed code.
     */
    interface ErrorCodeProvider {
        val errorCode: Int
    }

    class OidcTokenException(
        throwable: Exception
    ) : Failure.WrappedException(throwable), ErrorCodeProvider {
        override val errorCode: Int = 8000
    }

    class DefaultErrorException(
        error: AppError
    ) : Failure.SystemErrorFailure(error) {
        companion object {
            /**
             * One shared instance built from AppError.Default, reused instead of a new object per
             * failure.
             */
            val DEFAULT: DefaultErrorException =
                DefaultErrorException(AppError.Default)
        }
    }

    class SsoAuthException(
        throwable: Exception
    ) : Failure.WrappedException(throwable), ErrorCodeProvider {
        override val errorCode: Int = 8001
    }

    class InitialTokenException(
        throwable: IllegalStateException
    ) : Failure.WrappedException(throwable), ErrorCodeProvider {
        override val errorCode: Int = 8002
    }

    /**
     * Unlike the other wrappers, this takes any Throwable and supplies its own fixed message.
     */
    class TokenRefreshException(
        throwable: Throwable
    ) : Failure.WrappedException(
        message = "An error occurred while trying to refresh a Riiiver access token.",
        throwable = throwable
    ), ErrorCodeProvider {
        override val errorCode: Int = 8003
    }

    class TokenSyncException(
        throwable: Exception
    ) : Failure.WrappedException(throwable), ErrorCodeProvider {
        override val errorCode: Int = 8004
    }

    class UnauthorizedTokenRefreshException(
        message: String,
        throwable: Throwable?
    ) : Failure.WrappedException(message, throwable), ErrorCodeProvider {
        /**
         * Codes do not follow declaration order: 8007 here, 8010 for a user change, then 8008 and
         * 8009 for deletion.
         */
        override val errorCode: Int = 8007

        companion object {
            /**
             * Shared instance for an unauthorized refresh; it has a fixed message and a null
             * cause.
             */
            val UNAUTHORIZED: UnauthorizedTokenRefreshException =
                UnauthorizedTokenRefreshException(
                    message = "Riiiver token refresh request is unauthorized.",
                    throwable = null
                )
        }
    }

    class UserChangedException(
        message: String,
        throwable: Throwable?
    ) : Failure.WrappedException(message, throwable), ErrorCodeProvider {
        override val errorCode: Int = 8010

        companion object {
            /**
             * Shared instance for a user change during authentication, with no cause.
             */
            val USER_CHANGED: UserChangedException =
                UserChangedException(
                    message = "Facer user changed during Riiiver authentication.",
                    throwable = null
                )
        }
    }

    class UserDeletionException(
        throwable: Exception
    ) : Failure.WrappedException(throwable), ErrorCodeProvider {
        override val errorCode: Int = 8008
    }

    class UserDeletionUnauthorizedException(
        message: String,
        throwable: Throwable?
    ) : Failure.WrappedException(message, throwable), ErrorCodeProvider {
        override val errorCode: Int = 8009

        companion object {
            /**
             * Shared instance for an unauthorized deletion, with no cause.
             */
            val UNAUTHORIZED: UserDeletionUnauthorizedException =
                UserDeletionUnauthorizedException(
                    message = "Riiiver user deletion request is unauthorized.",
                    throwable = null
                )
        }
    }
}
