/*
 * Reports an installation id to the server: updateInstallation hands the environment, logger and
 * UPDATE method to the HTTP client, and its builder lambda supplies the serializable post body
 * that holds the id.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

class InstallationApiClient(
    val httpClient: ClientScope,
    val environment: EnvironmentInfo,
    val logger: ApiLogger,
) : InstallationApi {
    override suspend fun updateInstallation(installationId: String) {
        httpClient.sendRequest(environment, RequestMethod.UPDATE, logger) {
            UpdateInstallationPostBody(installationId)
        }
    }

    @Serializable
    @SerialName("io.facer.kmm.data.datasources.network.InstallationApiImpl.UpdateInstallationPostBody")
    data class UpdateInstallationPostBody(
        val installationId: String
    )
}
