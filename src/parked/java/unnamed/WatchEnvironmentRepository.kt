/*
 * Repository over the stored environment. getPrimary combines the stored environment with version,
 * feature flags and platform info from AppInfoRepository, and getSecondary returns the stored
 * environment unchanged. setSecondary saves a new environment to settings as a JSON configuration
 * plus a pre-live flag, and first discards any AI creation draft when the configuration changes.
 */
package unnamed

import kotlinx.serialization.json.Json

class WatchEnvironmentRepository(
    private val facerEnvironmentDataSource: FacerEnvironmentDataSource,
    private val appInfoRepository: AppInfoRepository,
    private val aiCreationDraftDataSource: AiCreationDraftDataSource,
): EnvironmentRepository {
    override fun getPrimary(): FacerEnvironmentInfo {
        val environment = facerEnvironmentDataSource.getEnvironment()

        return FacerEnvironmentInfo(
            configuration = environment.configuration,
            shouldShowPreLiveContent = environment.shouldShowPreLiveContent,
            appInfo = AppInfo(
                versionCode = appInfoRepository.getVersionCode(),
                versionName = appInfoRepository.getVersionName(),
                isFacerAllAccessEnabled = appInfoRepository.isFacerAllAccessEnabled(),
                detailPremiumUpsellEnabled = appInfoRepository.isDetailPremiumUpsellEnabled(),
                platformInfo = appInfoRepository.getPlatformInfo(),
            )
        )
    }

    override fun getSecondary(): EnvironmentState =
        facerEnvironmentDataSource.getEnvironment()

    override fun setSecondary(environment: EnvironmentState) {
        val existingConfig =
            facerEnvironmentDataSource.getEnvironment().configuration
        // The existing configuration is read before the new values are written so that the two can
        // be compared. Configurations count as different when their ids differ or when the text
        // after the last '/' in their paths differs. For example, 'a/x.json' and 'b/x.json' with
        // equal ids count as the same, so the draft is kept.
        if (
            existingConfig.path.substringAfterLast('/') !=
            environment.configuration.path.substringAfterLast('/') ||
            existingConfig.id != environment.configuration.id
        ) {
            aiCreationDraftDataSource.apply {
                job?.cancel()
                resultState.value = null
                statusState.value = null
            }
        }
        // Persist the configuration as JSON together with the pre-live flag
        val encodedConfiguration = Json.encodeToString(
            ParseConfiguration.serializer(), environment.configuration
        )
        facerEnvironmentDataSource.settings.putString("ParseConfigurationKey", encodedConfiguration)
        facerEnvironmentDataSource.settings.putBoolean(
            "PreLiveContentKey", environment.shouldShowPreLiveContent
        )
    }
}
