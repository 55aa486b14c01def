/*
 * Sends auth HTTP calls to URLs taken from environment: a JSON POST to the refresh-token URL, a
 * bearer-authorized GET to the sign-out URL and a JSON POST to the SSO token URL that carries the
 * partner id. Every request passes through checkResponseStatus before any body is read, so a
 * failing status surfaces as ClientRequestException. The two POSTs then deserialize their JSON
 * body into their response type.
 */
package unnamed

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.ClientRequestException
import io.ktor.client.request.get
import io.ktor.client.request.headers
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.contentType
import io.ktor.http.takeFrom

internal class RiiiverAuthClient(
  private val httpClient: HttpClient,
  private val environment: RiiiverEnvironmentInfo
) : WatchfaceRepository3 {

  /**
   * Wraps the given refresh token in a RefreshTokenRequest and posts it through
   * requestRefreshToken.
   */
  override suspend fun getWatchface(refreshToken: String): RefreshTokenResponse =
    requestRefreshToken(RefreshTokenRequest(refreshToken))

  /**
   * Returns nothing, so success means only that the status check passed; the body is never read.
   */
  override suspend fun fetchComments(authToken: String) {
    val response = httpClient.get {
      headers {
        append(HttpHeaders.Authorization, "Bearer $authToken")
      }
      url {
        takeFrom(environment.signOutUrl)
      }
    }

    response.checkResponseStatus()
  }

  /**
   * payload is sent as tokenId next to the configured partner id.
   */
  override suspend fun postComment(payload: String): SsoTokenResponse {
    val response = httpClient.post {
      contentType(ContentType.Application.Json)
      setBody(
        RiiiverSsoRequest(
          partnerId = environment.clientConfig.partnerId,
          tokenId = payload
        )
      )
      url {
        takeFrom(environment.ssoTokenUrl)
      }
    }.checkResponseStatus()

    return response.body<SsoTokenResponse>()
  }

  private suspend fun requestRefreshToken(request: RefreshTokenRequest?): RefreshTokenResponse {
    val response = httpClient.post {
      contentType(ContentType.Application.Json)
      setBody(request)
      url {
        takeFrom(environment.refreshTokenUrl)
      }
    }.checkResponseStatus()

    return response.body<RefreshTokenResponse>()
  }

  /**
   * Any status outside 200..299, such as 401 or 500, throws with the response text read as UTF-8;
   * a 2xx status returns the same response so calls can chain.
   */
  private suspend fun HttpResponse.checkResponseStatus(): HttpResponse {
    if (status.value !in 200..299) {
      throw ClientRequestException(this, bodyAsText(Charsets.UTF_8))
    }
    return this
  }
}
