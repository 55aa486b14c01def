package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.http.isSuccess
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.serialization.Serializable
import kotlin.coroutines.cancellation.CancellationException

/** The signed-in user's Riiiver web tokens; expiresAt in epoch seconds, null when they do not expire. */
object AuthTokens {
    data class Snapshot(val accessToken: String, val refreshToken: String, val expiresAt: Long?)
}

/**
 * The Riiiver web sign-in's view model (RiiiverWebViewActivity): the app environment that picks the
 * Riiiver site, the signed-in user's web tokens and the command that the web view follows.
 */
class WatchfaceAuthViewModel(
    val apiEnvironment: ApiEnvironment,
    private val users: FlowUserStateUseCase,
    private val httpClient: HttpClient,
) : ViewModel() {

    /** Refresh: nothing asked yet; Stop: fetching; Start: the fetch failed; SetTokens: new tokens. */
    sealed class Command {
        object Start : Command()
        object Refresh : Command()
        object Stop : Command()
        class SetTokens(val tokens: AuthTokens.Snapshot) : Command()
    }

    @Serializable
    data class SsoRequest(val accessToken: String)

    @Serializable
    data class SsoResponse(val accessToken: String, val refreshToken: String? = null, val expiresIn: Int? = null)

    val resultChannel = MutableStateFlow<Command>(Command.Refresh)

    /** The tokens that the web view's cookie carries; none until a fetch succeeds. */
    val tokens = MutableStateFlow<AuthTokens.Snapshot?>(null)

    /** Set while a token fetch is running. */
    var authInProgress = false

    val coroutineScope: CoroutineScope get() = viewModelScope

    val environment: RiiiverEnvironment
        get() = if (apiEnvironment.config.type == FeatureConfig.EnvironmentType.PRODUCTION) RiiiverEnvironment.Production else RiiiverEnvironment.Staging

    /** Trades the signed-in user's session for Riiiver web tokens at the Riiiver site's auth/sso. */
    suspend fun refreshWebTokenUseCase(): FetchResult<AuthTokens.Snapshot> {
        val user = users.current().asLoggedIn() ?: return FetchResult.Failure(AppException("login_required", null))
        return try {
            val response = httpClient.post(environment.baseUrl(apiEnvironment) + "auth/sso") {
                contentType(ContentType.Application.Json)
                setBody(SsoRequest(user.sessionToken))
            }
            if (!response.status.isSuccess()) return FetchResult.Failure(AppException("generic_error", response.status.value))
            val answer = response.body<SsoResponse>()
            if (answer.accessToken.isBlank()) return FetchResult.Failure(AppException("generic_error", null))
            val expiresAt = answer.expiresIn?.takeIf { it > 0 }?.let { System.currentTimeMillis() / 1000 + it }
            AuthTokens.Snapshot(answer.accessToken, answer.refreshToken.orEmpty(), expiresAt)
                .also { tokens.value = it }
                .let { FetchResult.Success(it) }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            FetchResult.Failure(AppException("generic_error", null))
        }
    }
}
