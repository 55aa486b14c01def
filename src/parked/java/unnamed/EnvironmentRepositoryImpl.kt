/*
 * Persists and restores the environment settings through a key-value store. The feature
 * configuration is kept as JSON text under one key, and the pre-live flag is kept as a boolean
 * under another. Loading combines these with version and platform details from the app info
 * repository. Saving writes only the two stored values, so the key strings in both methods must
 * match.
 */
package unnamed

import kotlinx.serialization.json.Json

internal class EnvironmentRepositoryImpl(
    private val facerEnvironmentDataSource: KeyValueStoreWrapper,
    private val appInfoRepository: AppInfoRepository
) : EnvironmentRepository {
    override fun loadEnvironment(): Environment {
        val currentEnvironment = with(facerEnvironmentDataSource.keyValueStore) {
            // When this is null, the default feature configuration is used below instead of
            // decoding.
            val featureConfigText: String? = getString("ParseConfigurationKey")
            val preLiveEnabled: Boolean = getBoolean("PreLiveContentKey")
            Pair(featureConfigText, preLiveEnabled)
        }

        val environmentConfig: EnvironmentConfig =
            if (currentEnvironment.first != null) {
                // Malformed or mismatched JSON makes decodeFromString throw, and loadEnvironment
                // does not catch the exception.
                val featureConfig = Json.decodeFromString(
                    FeatureConfig.serializer(),
                    string = currentEnvironment.first!!
                )
                EnvironmentConfig(
                    featureConfig,
                    currentEnvironment.second
                )
            } else {
                EnvironmentConfig(
                    FeatureConfig.DEFAULT,
                    currentEnvironment.second
                )
            }

        return with(environmentConfig) {
            // App info is read from the repository on every load and is never stored with the
            // environment.
            Environment(
                featureConfig = featureConfig,
                preLiveContentEnabled = preLiveContentEnabled,
                appInfoRepository.run {
                    AppInfo(
                        versionCode,
                        versionName,
                        isFacerAllAccessEnabled,
                        isDetailPremiumUpsellEnabled,
                        platformInfo
                    )
                })
        }
    }

    override fun saveEnvironment(environment: EnvironmentConfig) {
        with(facerEnvironmentDataSource) {
            // This uses the same serializer that loadEnvironment decodes with, so the text saved
            // here can be read back on the next load.
            val featureConfigText = Json.encodeToString(FeatureConfig.serializer(), environment.featureConfig)
            with(keyValueStore) {
                putString("ParseConfigurationKey", featureConfigText)
                putBoolean("PreLiveContentKey", environment.preLiveContentEnabled)
            }
        }
    }

}
