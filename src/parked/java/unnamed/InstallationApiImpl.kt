/*
 * Sends the update-installation request through HttpHeaderUtils.sendRequest with the client,
 * environment and logger, passing the given string wrapped in StringEncodeFunction.
 * UpdateInstallationPostBody is a serializable body that holds an installation id under a fixed
 * serial name.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

class InstallationApiImpl(
    val httpClient: HttpClient,
    val environment: ApiEnvironment,
    val logger: Logger4
) : AsyncValueProvider {
    @Serializable
    @SerialName("io.facer.kmm.data.datasources.network.InstallationApiImpl.UpdateInstallationPostBody")
    data class UpdateInstallationPostBody(val installationId: String)

    override suspend fun requestValue(updateModeURL: String) {
        HttpHeaderUtils.sendRequest(
            httpClient,
            environment,
            UpdateInstallationFunction.UPDATE_INSTALLATION,
            logger,
            null,
            null,
            StringEncodeFunction(updateModeURL)
        )
    }
}
