/*
 * Runs a login request, saves the session it returns, and turns each known exception into an
 * ApiResult.Failure with a matching AuthRepository error.
 */
package unnamed

import io.facer.kmm.data.datasources.network.AuthenticationResponse
import io.facer.kmm.data.datasources.network.UserApi

/**
 * A generic wrapper for login-related network calls to handle exceptions uniformly.
 */
internal suspend fun UserAuthenticationRepositoryImpl.safeLogin(
    block: suspend () -> AuthenticationResponse
): ApiResult<AuthenticationResponse> {
    return try {
        val response = block()
        // The session is saved before Success is returned, and the flag is true only when the
        // entitlements contain exactly "All Access".
        saveSession(
            response.sessionToken,
            response.user,
            response.user.entitlements.contains("All Access")
        )
        ApiResult.Success(response)
    } catch (ex: UserApi.UserAlreadyRegisteredException) {
        // The message is logged only when the logger's configured level is at or below Error.
        if (logger.a.a() <= oG2.Error) {
            logger.c(oG2.Error, logger.b(), "Failure during login call (user already registered): ${ex.message}", null)
        }
        ApiResult.Failure(AuthRepository.AlreadyRegisteredException)
    } catch (ex: UserApi.UserAlreadyLinked) {
        // Linked accounts and bad credentials are mapped without logging.
        ApiResult.Failure(AuthRepository.SsoEmailInUseException)
    } catch (ex: UserApi.InvalidUsernamePassword) {
        ApiResult.Failure(AuthRepository.InvalidCredentialsException)
    } catch (ex: Exception) {
        if (logger.a.a() <= oG2.Error) {
            logger.c(oG2.Error, logger.b(), "Failure during login call: ${ex.message}", null)
        }
        ApiResult.Failure(AuthRepository.WrappedErrorException(ex))
    }
}
