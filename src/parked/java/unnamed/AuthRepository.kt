/*
 * Declares the account contract: session checks, sign-up and sign-in, verification, notification
 * and email settings, profile, password change and deletion, with many calls suspending and
 * reporting through ApiResult. Alongside it are the error types: a sealed group of
 * input-validation errors, singleton credential and registration errors built on ErrorWithCause,
 * and singletons that wrap fixed AppError values in ErrorWithResponse.
 */
package unnamed

import kotlinx.coroutines.flow.Flow

interface AuthRepository {
    fun observeSession(): ApiResult<Unit>
    fun getCurrentUser(): UserState?
    suspend fun signUp(email: String, password: PasswordInput, confirmPassword: Boolean): ApiResult<ParseUser2?>
    suspend fun signIn(username: String, password: String): ApiResult<ParseUser2?>
    fun getSettings(): Settings
    fun isLoggedIn(): Boolean
    suspend fun sendVerificationEmail(email: String): ApiResult<Unit>
    suspend fun updateNotifications(setEnabled: Boolean): ApiResult<Boolean?>
    suspend fun linkAccount(existed: LogoutReason): ApiResult<Unit>
    suspend fun refreshToken(): ApiResult<Unit>
    fun clearCache()
    /**
     * This is the only member that returns a Flow, so profile results can arrive more than once
     * over time.
     */
    fun getProfile(): Flow<ApiResult<Profile>>
    suspend fun isEmailAvailable(email: String): ApiResult<Boolean>
    suspend fun setEmailOptIn(optedIn: Boolean): ApiResult<Unit>
    fun clearSession()
    suspend fun refreshSession(): ApiResult<Unit>
    fun logout(): Unit?
    suspend fun deleteAccount(): ApiResult<Unit>
    suspend fun updatePassword(
        currentPassword: String,
        newPassword: String,
        confirmPassword: String
    ): ApiResult<Unit>

    /**
     * Because this class is sealed, a when over these validation errors can be exhaustive; each
     * subclass is an object with a fixed message and no cause.
     */
    sealed class InvalidInputException(message: String? = null, cause: Throwable? = null) :
        ErrorWithCause(message, cause) {
        object BlankEmailException : InvalidInputException("Blank email given")
        object InvalidEmailException : InvalidInputException("Invalid email given")
        object BlankPasswordException : InvalidInputException("Blank password given")
        object InvalidPasswordException : InvalidInputException("Invalid password given")
        object PasswordWhitespaceException :
            InvalidInputException("Password contains white spaces")

        object BlankDisplayNameException : InvalidInputException("Blank displayName given")
        object InvalidDisplayNameException : InvalidInputException("Invalid displayName given")

    }

    object InvalidCredentialsException :
        ErrorWithCause("Invalid credentials given", null)

    /**
     * This is the one non-singleton error here, so each instance keeps the cause it was built
     * with.
     */
    class WrappedErrorException(cause: Throwable?) : ErrorWithCause(cause)
    object EmailInUseException :
        ErrorWithCause("Given email is already in use by another user", null)

    object SsoEmailInUseException : ErrorWithCause(
        "Login failed due to the email address already being in use with an SSO login", null
    )

    object AlreadyRegisteredException : ErrorWithCause(
        "User already registered with this email, login first with Dialora account and then link Google account", null
    )

    object RegistrationFailedException :
        ErrorWithCause("User registration failed for an unknown reason", null)

    /**
     * These three objects differ only in the AppError entry handed to ErrorWithResponse.
     */
    object ApiErrorCException : ErrorWithResponse(
        AppError.C
    )

    object ApiErrorGException : ErrorWithResponse(
        AppError.G
    )

    object ApiErrorIException : ErrorWithResponse(
        AppError.I
    )
}
