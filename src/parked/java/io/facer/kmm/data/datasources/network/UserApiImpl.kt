/*
 * Implements the user API by sending JSON POST requests through a Ktor client and decoding the
 * replies into typed results. Each call builds a request with the environment's key, application
 * id and base URL, adds a session token where needed, encodes a body, executes it and passes the
 * response to parseBody. parseBody decodes success bodies and hands error statuses to
 * failureOrThrow, which turns the server's failure body into an exception. A failure code of 209
 * also emits on the shared session invalidation source before throwing, so session loss is
 * reported as a signal as well as an exception.
 */
package io.facer.kmm.data.datasources.network

import io.facer.kmm.utils.InvalidHttpStatusCodeException
import io.facer.kmm.utils.SessionInvalidException
import io.facer.kmm.utils.UnexpectedApiErrorException
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement

import io.ktor.http.HttpMethod
import io.ktor.http.isSuccess
import io.ktor.http.takeFrom
import kotlin.io.encoding.Base64
import kotlin.io.encoding.ExperimentalEncodingApi
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

/**
 * Holds no mutable state; every method reads the same environment, client, logger and session
 * invalidation source given at construction.
 */
@OptIn(ExperimentalEncodingApi::class)
internal class UserApiImpl(
    private val environment: ApiEnvironment,
    private val httpClient: HttpClient,
    private val logger: Logger,
    private val sessionInvalidationDataSource: SessionInvalidationDataSource
) : UserApi {

    /**
     * Success envelope for the authentication calls; the payload sits under "result".
     */
    @Serializable
    internal data class AuthenticationSuccessResponseBody(
        val result: AuthenticationResponse
    )

    /**
     * Signs in with email and password under the FACER provider, with no access token.
     */
    override suspend fun linkSsoAccount(email: String, password: String, fcmToken: String?): AuthenticationResponse {
        return authenticateWithProvider(
            provider = AuthProvider.FACER,
            email = email,
            password = password,
            fcmToken = fcmToken
        )
    }

    /**
     * Sends the given access token under the APPLE provider; email and password stay null.
     */
    override suspend fun registerUser(accessToken: String, fcmToken: String?): AuthenticationResponse {
        return authenticateWithProvider(
            provider = AuthProvider.APPLE,
            accessToken = accessToken,
            fcmToken = fcmToken
        )
    }

    /**
     * Sends the ID token as the access token under the GOOGLE provider.
     */
    override suspend fun updateProfile(idToken: String, fcmToken: String?): AuthenticationResponse {
        return authenticateWithProvider(
            provider = AuthProvider.GOOGLE,
            accessToken = idToken,
            fcmToken = fcmToken
        )
    }

    /**
     * Sends the following-path request for the given email and user and returns only the
     * isFollowing flag from the reply.
     */
    override suspend fun changePassword(email: String, userId: String): Boolean {
        return performRequest(
            httpClient,
            environment,
            FollowingPath.FOLLOWING,
            logger,
            email,
            null
        ) {
            // The lambda supplies the body, so the target user id is the only payload field.
            TargetUserPostBody(userId)
        }
            .run {
                // No error mapper is passed, so server failures other than 209 become
                // UnexpectedApiErrorException.
                parseBody<IsFollowingResponseBody>().result.isFollowing
            }
    }

    /**
     * Posts password, user id, email and token to the base URL and builds a fresh
     * AuthenticationResponse from the decoded result.
     */
    override suspend fun unifiedLogin(email: String, password: String, userId: String, fcmToken: String?): AuthenticationResponse {
        return HttpRequestBuilder()
            .apply {
                configurer(environment.apiKey, environment.applicationId)
                EmailAuthRequestBody(password, userId, email, fcmToken)
                .also { body ->
                    setBody(Json.encodeToString(EmailAuthRequestBody.serializer(), body))
                }
                url { takeFrom(environment.baseUrl) }
                method = HttpMethod.Post
            }
            .let {
                HttpStatement(it, httpClient).execute()
            }
            .run {
                // This mapper throws instead of returning. Either way failureOrThrow ends with
                // that exception, so the outcome matches returning it.
                parseBody<AuthenticationSuccessResponseBody> { code, message ->
                    throw UnexpectedApiErrorException(code, message)
                }
            }
            .run {
                // Only the user and session token are copied from the decoded result.
                AuthenticationResponse(
                    user = result.user,
                    sessionToken = result.sessionToken
                )
            }
    }

    /**
     * Posts the target user id with the session token and returns the decoded result as a
     * UserProfile.
     */
    override suspend fun getUserProfile(sessionToken: String, userId: String): UserProfile {
        return HttpRequestBuilder()
            .apply {
                configurer(environment.apiKey, environment.applicationId)
                setSessionToken(sessionToken)
                TargetUserPostBody(
                    user = userId
                )
                .also { body ->
                    setBody(Json.encodeToString(TargetUserPostBody.serializer(), body))
                }
                url { takeFrom(environment.baseUrl) }
                method = HttpMethod.Post
            }
            .let {
                HttpStatement(it, httpClient).execute()
            }
            .run {
                parseBody<SimpleSuccessResponse>().result
            }
    }

    /**
     * The session token header is added only when a token is given, so the request also works
     * without a session.
     */
    override suspend fun requestPasswordReset(email: String, sessionToken: String?): User {
        return HttpRequestBuilder()
            .apply {
                configurer(environment.apiKey, environment.applicationId)
                if (sessionToken != null) {
                    setSessionToken(sessionToken)
                }
                // The email travels in the body's userId field.
                FetchUserByIdPostBody(
                    userId = email
                )
                .also { body ->
                    setBody(Json.encodeToString(FetchUserByIdPostBody.serializer(), body))
                }
                url { takeFrom(environment.baseUrl) }
                method = HttpMethod.Post
            }
            .let {
                HttpStatement(it, httpClient).execute()
            }
            .run {
                // The status is checked before the body is read as a user response
                parseBody<UserResponseBody>().result
            }
    }

    /**
     * Same request shape as getUserProfile; the user to unfollow is sent as the target user.
     */
    override suspend fun getSession(sessionToken: String, userToUnfollow: String): UserProfile {
        return HttpRequestBuilder()
            .apply {
                configurer(environment.apiKey, environment.applicationId)
                setSessionToken(sessionToken)
                TargetUserPostBody(
                    user = userToUnfollow
                )
                .also { body ->
                    setBody(Json.encodeToString(TargetUserPostBody.serializer(), body))
                }
                url { takeFrom(environment.baseUrl) }
                method = HttpMethod.Post
            }
            .let {
                HttpStatement(it, httpClient).execute()
            }
            .run {
                parseBody<SimpleSuccessResponse>().result
            }
    }

    /**
     * Returns the whole SimpleSuccessResponse envelope rather than its result.
     */
    override suspend fun refreshSession(userId: String, sessionToken: String): SimpleSuccessResponse {
        return HttpRequestBuilder()
            .apply {
                configurer(environment.apiKey, environment.applicationId)
                setSessionToken(sessionToken)
                TargetUserPostBody(
                    user = userId
                )
                .also { body ->
                    setBody(Json.encodeToString(TargetUserPostBody.serializer(), body))
                }
                url { takeFrom(environment.baseUrl) }
                method = HttpMethod.Post
            }
            .let {
                HttpStatement(it, httpClient).execute()
            }
            .run {
                // T is inferred from the function's return type as SimpleSuccessResponse.
                parseBody()
            }
    }

    /**
     * Sends the fields as a flat JSON object. For example, {"bio": "hi"} plus an image becomes
     * {"bio": "hi", "file": {"name": …, "base64": …}}.
     */
    override suspend fun uploadFile(fields: Map<String, String>, image: ByteArray?, sessionToken: String): User {
        return HttpRequestBuilder()
            .apply {
                configurer(environment.apiKey, environment.applicationId)
                setSessionToken(sessionToken)
                // Every value becomes a JSON string primitive. The map is made mutable so the file
                // entry can be added next.
                val content = fields
                    .map { (key, value) -> key to (JsonPrimitive(value) as JsonElement) }
                    .toMap()
                    .toMutableMap()
                // The image is sent inline as a base64 encoded "file" entry
                val file = image?.let {
                    mapOf(
                        "name" to JsonPrimitive("test_image_name.jpg"),
                        "base64" to JsonPrimitive(Base64.encode(it))
                    )
                }
                // When an image is given, its entry replaces any field that is also named "file".
                if (file != null) {
                    content["file"] = JsonObject(file)
                }
                // The body is set as raw JSON text built from the object, not through a
                // serializer.
                setBody(JsonObject(content).toString())
                url { takeFrom(environment.baseUrl) }
                method = HttpMethod.Post
            }
            .let {
                HttpStatement(it, httpClient).execute()
            }
            .run {
                parseBody<UserResponseBody>().result
            }
    }

    /**
     * Common authentication logic used by login functions.
     */
    suspend fun authenticateWithProvider(
        provider: AuthProvider,
        email: String? = null,
        password: String? = null,
        accessToken: String? = null,
        fcmToken: String?
    ): AuthenticationResponse {
        // Any credential field left null is still passed to LoginPostBody; the provider decides
        // which fields matter.
        val requestBuilder = HttpRequestBuilder().apply {
            configurer(environment.apiKey, environment.applicationId)
            LoginPostBody(email, password, provider, accessToken, fcmToken).also { body ->
                setBody(Json.encodeToString(LoginPostBody.serializer(), body))
            }
            url { takeFrom(environment.baseUrl) }
            method = HttpMethod.Post
        }
        val response = HttpStatement(requestBuilder, httpClient).execute()
        // The response status is logged only when the logger's minimum severity lets Error
        // through, so the message is built only then.
        val severity = Severity.Error
        if (logger.config.minSeverity <= severity) {
            logger.processLog(severity, logger.tag, "UserApiImpl response: ${response.status}", null)
        }
        // The mapper returns the exception rather than throwing it, and failureOrThrow throws it
        // for any failure code except 209.
        return response
            .parseBody<AuthenticationSuccessResponseBody> { code, message ->
                UnexpectedApiErrorException(code, message)
            }
            .result
    }

    /**
     * Success statuses decode the body as T. Statuses that isErrorStatus accepts go to
     * failureOrThrow. Any other status, such as a redirect, throws InvalidHttpStatusCodeException
     * with the numeric status.
     */
    private suspend inline fun <reified T: Any>HttpResponse.parseBody(
        errorMapper: ((Int, String) -> Throwable)? = null
    ): T =
        if (status.isSuccess()) body<T>()
        else if (status.isErrorStatus()) failureOrThrow(errorMapper)
        else throw InvalidHttpStatusCodeException(status.value)

    /**
     * Never returns normally. If the failure body can't be decoded, UnexpectedApiErrorException
     * carries the HTTP status, for example 500, instead of a server code.
     */
    private suspend inline fun HttpResponse.failureOrThrow(errorMapper: ((Int, String) -> Throwable)?): Nothing {
        val failureResponse = try { body<FailureResponseBody>() }
        catch (ex: Exception) { throw UnexpectedApiErrorException(status.value, "Unknown error, can't parse response.") }
        // Code 209 from the failure body skips errorMapper. The invalidation source emits first,
        // then SessionInvalidException is thrown.
        if (failureResponse.code == 209) {
            sessionInvalidationDataSource.emitFalse()
            throw SessionInvalidException
        } else {
            // Without a mapper, the server's code and message go unchanged into
            // UnexpectedApiErrorException.
            if (errorMapper != null) {
                throw errorMapper(failureResponse.code, failureResponse.message)
            }
            throw UnexpectedApiErrorException(failureResponse.code, failureResponse.message)
        }
    }

    /**
     * Envelope whose "result" is decoded as a User, used by requestPasswordReset and uploadFile.
     */
    @Serializable
    internal data class UserResponseBody(
        val result: User,
    )

    /**
     * Envelope for changePassword's reply, which holds the isFollowing flag.
     */
    @Serializable
    internal data class IsFollowingResponseBody(
        val result: IsFollowingResponse
    )

    @Serializable
    internal data class IsFollowingResponse(
        val isFollowing: Boolean
    )

    /**
     * Request body with one userId field, filled with the email in requestPasswordReset.
     */
    @Serializable
    internal data class FetchUserByIdPostBody(
        val userId: String
    )

    /**
     * Request body naming a target user in its "user" field, shared by the profile, session and
     * following calls.
     */
    @Serializable
    internal data class TargetUserPostBody(
        val user: String
    )
}
