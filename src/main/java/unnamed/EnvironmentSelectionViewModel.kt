package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json

/**
 * The environment selection screen's model: it emits the stored environment and stores the one
 * chosen, under the keys that the app start reads (FacerEnvironmentDataSource). The app talks to
 * the new environment from its next start.
 */
class EnvironmentSelectionViewModel(private val dataSource: FacerEnvironmentDataSource) : ViewModel() {

    /** The stored environment, once the screen starts. */
    val events = MutableSharedFlow<EnvironmentConfig>(replay = 1)

    init {
        viewModelScope.launch { events.emit(dataSource.getEnvironment()) }
    }

    /** One of the preset environments; CUSTOM needs a host (setCustomEnvironment). */
    suspend fun setEnvironment(type: FeatureConfig.EnvironmentType, preLiveContentEnabled: Boolean) {
        val config = when (type) {
            FeatureConfig.EnvironmentType.PRODUCTION -> FeatureConfig.Production
            FeatureConfig.EnvironmentType.STAGING -> FeatureConfig.Staging
            FeatureConfig.EnvironmentType.STAGING_V5 -> FeatureConfig.StagingV5
            FeatureConfig.EnvironmentType.STAGING_AL2 -> FeatureConfig.StagingAl2
            FeatureConfig.EnvironmentType.DEVELOPMENT -> FeatureConfig.Development
            FeatureConfig.EnvironmentType.DEVELOPMENT_AL2 -> FeatureConfig.DevelopmentAl2
            FeatureConfig.EnvironmentType.MEJ_DEMO -> FeatureConfig.MejDemo
            FeatureConfig.EnvironmentType.CUSTOM -> throw IllegalArgumentException("A custom environment needs a host")
        }
        save(EnvironmentConfig(config, preLiveContentEnabled))
    }

    /**
     * A server of one's own, given as a host (e.g. 10.0.2.2:1337, taken as http) or a base URL; it
     * is reached as a development server.
     */
    suspend fun setCustomEnvironment(host: String, preLiveContentEnabled: Boolean) {
        val url = (if (host.contains("://")) host else "http://$host").trimEnd('/') + "/"
        val config = FeatureConfig.Custom(
            FeatureConfig.Development.environmentName,
            FeatureConfig.Development.apiVersion,
            url,
            url.substringAfter("://").substringBefore('/').substringBefore(':'),
            FeatureConfig.EnvironmentType.CUSTOM,
        )
        save(EnvironmentConfig(config, preLiveContentEnabled))
    }

    private suspend fun save(environment: EnvironmentConfig) {
        dataSource.settings.putString("ParseConfigurationKey", Json.encodeToString(FeatureConfig.serializer(), environment.featureConfig))
        dataSource.settings.putBoolean("PreLiveContentKey", environment.preLiveContentEnabled)
        events.emit(environment)
    }
}
