package io.facer.kmm.data.datasources.network

import unnamed.LoginWithAccountLambda
import unnamed.UnifiedLoginLambda
import unnamed.VerifyEmailLambda

/**
 * Each nested exception object is one shared instance, so its stack trace shows where it was first
 * created, not where it was thrown.
 */
interface UserApi {
    suspend fun registerUser(email: String, password: String): String

    suspend fun signInWithEmail(email: String, password: String): String

    /**
     * Not suspending, unlike most methods here; the outcome comes through callback, as with
     * verifyEmail and changePassword.
     */
    fun unifiedLogin(email: String, password: String?, callback: UnifiedLoginLambda): Any?

    suspend fun fetchUserProfile(sessionToken: String, userId: String): Map<String, Any>

    /**
     * value may be null; field is passed as a plain String name.
     */
    suspend fun updateUser(sessionToken: String, userId: String, field: String, value: String?): String

    suspend fun deleteUser(sessionToken: String, userId: String): Boolean

    fun verifyEmail(email: String, verificationCode: String?, callback: VerifyEmailLambda): Any?

    suspend fun logout(sessionToken: String, installationId: String?): Boolean

    /**
     * Takes only the email; no session token is required.
     */
    suspend fun resetPassword(email: String): Boolean

    fun changePassword(
        email: String,
        oldPassword: String,
        newPassword: String?,
        callback: LoginWithAccountLambda
    ): Any?

    suspend fun uploadSelfie(
        metadata: Map<String, Any?>,
        selfieData: ByteArray?,
        sessionToken: String
    ): Map<String, Any>

    /**
     * Exception thrown when user registration fails due to the email is already in use.
     */
    object EmailAlreadyInUseException : Exception("Email is already registered by another user")

    /**
     * Exception thrown when user registration fails due to the email is already registered.
     */
    object UserAlreadyRegisteredException : Exception("User is already registered with this email")

    /**
     * Exception thrown when user registration fails for unknown reasons.
     */
    object UnknownUserRegistrationException : Exception("User registration failed with an unknown reason")

    /**
     * Exception thrown when signing in a user fails due to invalid username or password.
     */
    object InvalidUsernamePassword : Exception("Invalid username or password")

    /**
     * Exception thrown when a user attempts to sign in with email but is already linked to SSO.
     */
    object UserAlreadyLinked : Exception("Attempted to sign in with email associated with SSO login")

    /**
     * Exception thrown when unified login fails for unknown reasons.
     */
    object UnknownUnifiedLoginException : Exception("unifiedLogin failed with an unknown reason")
}
