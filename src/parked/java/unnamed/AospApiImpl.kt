package unnamed

import io.facer.kmm.utils.InvalidHttpStatusCodeException
import io.facer.kmm.utils.SessionInvalidException
import io.facer.kmm.utils.UnexpectedApiErrorException
import io.ktor.client.request.setBody
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

class AospApiImpl(
    private val environment: Environment2,
    private val httpClient: HttpClient,
    private val logger: Logger2,
    private val sessionInvalidationDataSource: ChannelSignal
) : AospApi {

    @Serializable
    @SerialName("io.facer.kmm.data.datasources.network.AospApiImpl.RegisterAospDevicePostBody")
    data class RegisterAospDevicePostBody(val uuid: String)

    @Serializable
    @SerialName("io.facer.kmm.data.datasources.network.AospApiImpl.RegisterAospDeviceResponseBody")
    data class RegisterAospDeviceResponseBody(
        val result: ResponseBodyResult
    )

    @Serializable
    @SerialName("io.facer.kmm.data.datasources.network.AospApiImpl.ResponseBodyResult")
    data class ResponseBodyResult(@SerialName("success") val isSuccess: Boolean)

    /**
     * Returns the server's success flag on a successful status; every other outcome throws.
     */
    override suspend fun registerDevice(
        username: String,
        uuid: String
    ): Boolean {
        return HttpRequestHelper.sendRequest(
            httpClient = httpClient,
            environment = environment,
            operation = RegisterAospDeviceOperation,
            logger = logger,
            username = username,
            path = null,
            postBody = { setBody(RegisterAospDevicePostBody(uuid = uuid)) }
        ).run {
            // Statuses that are neither successful nor failures fall through to
            // InvalidHttpStatusCodeException.
            when {
                isSuccessful(this.status) -> {
                    this.request.body<RegisterAospDeviceResponseBody>().also {
                        logger.w { it.toString() }
                    }.result.isSuccess
                }

                HttpRequestHelper.isFailureStatus(this.status) -> {
                    val failureResponseBody =
                        try {
                            // A failure body that can't be parsed becomes null, and the elvis then
                            // throws with the HTTP status code instead.
                            this.request.body<FailureResponseBody>()
                        } catch (e: Exception) {
                            null
                        } ?: throw UnexpectedApiErrorException(
                            this.status.value,
                            "Unknown error, can't parse response."
                        )

                    // Code 209 marks an invalid session
                    if (failureResponseBody.code == 209) {
                        // The signal is emitted before the throw, because nothing after the throw
                        // in this branch would run.
                        sessionInvalidationDataSource.emitFalse()

                        throw SessionInvalidException.sessionInvalid
                    } else {
                        // Any other failure code passes the server's own code and message through
                        // to the caller.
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
