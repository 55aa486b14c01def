package unnamed

/** The stored environment setting: the backend, and whether pre-live content is shown. */
data class EnvironmentConfig(
    val featureConfig: FeatureConfig,
    val preLiveContentEnabled: Boolean,
)
