/*
 * Registers an account by sending the credentials along with a developer token. It then saves the
 * returned session token, the user and a pro flag taken from the plan name. An email-in-use error
 * becomes its own failure type. Any other exception is logged at Error level and reported as a
 * generic registration failure.
 */
package unnamed

import io.facer.kmm.data.datasources.network.AuthenticationResponse
import io.facer.kmm.data.datasources.network.UserApi

suspend fun UserAuthenticationRepositoryImpl.registerFacerAccount(
    email: String,
    password: String,
    passwordAgain: String
): ApiResult<AuthenticationResponse> = try {
    val devToken = tokenProvider.devToken()

    val result = userApi.updateUser(
        email,
        password,
        passwordAgain,
        devToken
    )

    // Substring test, so any plan name containing "All Access" counts as pro.
    val proUser = result.user.plan.contains("All Access")

    persistSession(
        result.sessionToken,
        result.user,
        proUser
    )

    ApiResult.Success(result)
} catch (e: UserApi.EmailAlreadyInUseException) {
    ApiResult.Failure(AuthRepository.EmailInUseException)
} catch (e: Exception) {
    if (logger.config.level() <= LogLevel.Error) logger.log(
        LogLevel.Error,
        logger.tag,
        Utils.concat("Failure during registration call: ", e.message),
        null
    )
    ApiResult.Failure(AuthRepository.RegistrationFailedException)
}
