/*
 * Registers a device uuid with the backend by posting it with a session token, then turns the HTTP
 * reply into a Boolean or an exception. A successful status returns the body's result.success
 * flag. An error status is parsed as FailureResponseBody: code 209 emits a session-invalidation
 * signal and throws SessionInvalidException, and any other code becomes
 * UnexpectedApiErrorException. Any other status throws InvalidHttpStatusCodeException.
 */
package unnamed

import io.facer.kmm.utils.InvalidHttpStatusCodeException
import io.facer.kmm.utils.SessionInvalidException
import io.facer.kmm.utils.UnexpectedApiErrorException
import co.touchlab.kermit.Logger
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

class AospApiImpl(
    private val environment: ApiEnvironment,
    private val httpClient: HttpClient,
    private val logger: Logger,
    private val sessionInvalidationDataSource: SessionInvalidationDataSource
) : AospApi {

    @Serializable
    @SerialName("io.facer.kmm.data.datasources.network.AospApiImpl.RegisterAospDevicePostBody")
    data class RegisterAospDevicePostBody(val uuid: String)

    @Serializable
    @SerialName("io.facer.kmm.data.datasources.network.AospApiImpl.RegisterAospDeviceResponseBody")
    data class RegisterAospDeviceResponseBody(
        val result: ResponseBodyResult
    )

    /**
     * Maps the JSON key "success" to isSuccess, which is what registerDevice returns on a
     * successful status.
     */
    @Serializable
    @SerialName("io.facer.kmm.data.datasources.network.AospApiImpl.ResponseBodyResult")
    data class ResponseBodyResult(@SerialName("success") val isSuccess: Boolean)

    override suspend fun registerDevice(
        sessionToken: String,
        uuid: String
    ): Boolean {
        return sendRequest<RegisterAospDeviceResponseBody, RegisterAospDevicePostBody>(
            client = httpClient,
            environment = environment,
            function = RegisterAospDeviceOperation.INSTANCE,
            logger = logger,
            token = sessionToken,
            postBody = RegisterAospDevicePostBody(uuid = uuid)
        ).run {
            when {
                this.status.isSuccessful() -> {
                    // The parsed body is logged at warning level before its flag is read; a body
                    // that fails to parse throws out of registerDevice.
                    body<RegisterAospDeviceResponseBody>().also {
                        logger.w { it.toString() }
                    }.result.isSuccess
                }

                this.status.isErrorStatus() -> {
                    val failureResponseBody =
                        try {
                            // A parse failure becomes null, so the elvis below throws with the raw
                            // HTTP status instead.
                            body<FailureResponseBody>()
                        } catch (e: Exception) {
                            null
                        } ?: throw UnexpectedApiErrorException(
                            this.status.value,
                            "Unknown error, can't parse response."
                        )

                    // Code 209 marks an invalid session
                    if (failureResponseBody.code == 209) {
                        // The invalidation signal goes out before the throw, so observers hear of
                        // it even though the caller only sees an exception.
                        sessionInvalidationDataSource.emitFalse()

                        throw SessionInvalidException.instance
                    } else {
                        throw UnexpectedApiErrorException(
                            failureResponseBody.code,
                            failureResponseBody.message
                        )
                    }
                }

                else -> throw InvalidHttpStatusCodeException(this.status.value)
            }
        }
    }

}
