package unnamed

import java.util.concurrent.CancellationException
import kotlinx.coroutines.currentCoroutineContext

/**
 * Implementation of [RequestHandler] that verifies the account context before and after a token request.
 *
 * It acts as gatekeeper for the ai token api so that requests are only made for a logged-in account. Otherwise,
 * returns an error result if the account or its environment changes while the request runs.
 */
class AiTokenProvider(
  val api: TokenApi,
  val users: UserStateDbDataSource,
  val environment: EnvironmentInfoProvider,
  val diagnostics: JobErrorReporter,
) : RequestHandler {

  override suspend fun resolve(): ApiResult {
    return requestToken(PricingFetcher(this, null))
  }

  suspend fun requestToken(request: PricingFetcher): ApiResult {
    val result = requestWithAccountCheck(request)
    // Every outcome, failures included, is reported under "ai_token_request".
    diagnostics.reportResult(result, "ai_token_request")
    return result
  }

  suspend fun requestWithAccountCheck(request: PricingFetcher): ApiResult {
    return try {
      // Without a logged-in user this returns LOGIN_REQUIRED and the request is never invoked.
      val initialSession = users.state().loggedInUser() ?: return ApiResult.Failure(
        UserError("LOGIN_REQUIRED", null)
      )
      // Snapshot taken before the request so it can be compared with the state afterwards.
      val initialEnvironmentInfo = environment.current()
      val sessionApi = TokenApiSession(initialSession.userId, initialEnvironmentInfo)

      val result = request.invoke(sessionApi)

      val finalSession = users.state().loggedInUser()
      val currentEnvironmentInfo = environment.current().identity

      val initialAccessToken = initialEnvironmentInfo.identity
      val initialAccountId = initialSession.accountId
      val currentAccessToken = currentEnvironmentInfo.accessToken
      val currentUserId = currentEnvironmentInfo.userId
      val currentDeviceId = currentEnvironmentInfo.deviceId

      // The result is kept only if account id, user id and the identity's access token, user id
      // and device id all match the snapshot. A null final session counts as a change.
      val isSameAccount = finalSession?.accountId == initialAccountId &&
        finalSession.userId == initialSession.userId &&
        currentAccessToken == initialAccessToken.accessToken &&
        currentUserId == initialAccessToken.userId &&
        currentDeviceId == initialAccessToken.deviceId

      if (isSameAccount) {
        result
      } else {
        ApiResult.Failure(UserError("ACCOUNT_CHANGED", null))
      }
    } catch (e: Exception) {
      // A CancellationException first goes through ensureActive on the current context. Only if
      // that returns is it reported as REQUEST_FAILED.
      if (e is CancellationException) {
        ContextChecks.ensureActive(currentCoroutineContext())
      }
      ApiResult.Failure(UserError("REQUEST_FAILED", e))
    }
  }
}
