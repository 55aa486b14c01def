package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The backend environment the app talks to: one of the presets, or a custom host (which is how
 * the app is pointed at a server of one's own, e.g. the server stand-in on this machine). It is
 * stored as JSON under "ParseConfigurationKey" by EnvironmentRepositoryImpl and chosen on the
 * environment selection screen.
 */
@Serializable
sealed class FeatureConfig {
    abstract val environmentName: String
    abstract val apiVersion: String
    /** The host's base URL; the app's API paths (e.g. parse/functions/…) are relative to it. */
    abstract val baseUrl: String
    abstract val baseDomain: String
    abstract val type: EnvironmentType

    /** The Parse server under the base URL. */
    val serverUrl: String get() = baseUrl.trimEnd('/') + "/parse/"

    /** The X-Parse-Application-Id of this environment. */
    val applicationId: String get() = environmentName

    @Serializable
    @SerialName("production")
    data object Production : FeatureConfig() {
        override val environmentName = "watchfaces-production"
        override val apiVersion = "v5"
        override val baseUrl = "https://api.watchfaces.example/"
        override val baseDomain = "watchfaces.example"
        override val type = EnvironmentType.PRODUCTION
    }

    @Serializable
    @SerialName("staging")
    data object Staging : FeatureConfig() {
        override val environmentName = "watchfaces-staging"
        override val apiVersion = "v4"
        override val baseUrl = "https://staging.api.watchfaces.example/"
        override val baseDomain = "staging.watchfaces.example"
        override val type = EnvironmentType.STAGING
    }

    @Serializable
    @SerialName("staging_v5")
    data object StagingV5 : FeatureConfig() {
        override val environmentName = "watchfaces-staging"
        override val apiVersion = "v5"
        override val baseUrl = "https://staging-v5.api.watchfaces.example/"
        override val baseDomain = "staging.watchfaces.example"
        override val type = EnvironmentType.STAGING_V5
    }

    @Serializable
    @SerialName("staging_al2")
    data object StagingAl2 : FeatureConfig() {
        override val environmentName = "watchfaces-staging-al2"
        override val apiVersion = "v5"
        override val baseUrl = "https://staging-al2.api.watchfaces.example/"
        override val baseDomain = "staging.watchfaces.example"
        override val type = EnvironmentType.STAGING_AL2
    }

    @Serializable
    @SerialName("development")
    data object Development : FeatureConfig() {
        override val environmentName = "watchfaces-dev"
        override val apiVersion = "v5"
        override val baseUrl = "https://dev.api.watchfaces.example/"
        override val baseDomain = "dev.watchfaces.example"
        override val type = EnvironmentType.DEVELOPMENT
    }

    @Serializable
    @SerialName("development_al2")
    data object DevelopmentAl2 : FeatureConfig() {
        override val environmentName = "watchfaces-dev-al2"
        override val apiVersion = "v5"
        override val baseUrl = "https://dev-al2.api.watchfaces.example/"
        override val baseDomain = "dev.watchfaces.example"
        override val type = EnvironmentType.DEVELOPMENT_AL2
    }

    @Serializable
    @SerialName("mej_demo")
    data object MejDemo : FeatureConfig() {
        override val environmentName = "watchfaces-mej-demo"
        override val apiVersion = "v5"
        override val baseUrl = "https://mej-demo.api.watchfaces.example/"
        override val baseDomain = "mej-demo.watchfaces.example"
        override val type = EnvironmentType.MEJ_DEMO
    }

    @Serializable
    @SerialName("custom")
    data class Custom(
        override val environmentName: String,
        override val apiVersion: String,
        override val baseUrl: String,
        override val baseDomain: String,
        // "type" names the subclass in the stored JSON.
        @SerialName("environmentType") override val type: EnvironmentType,
    ) : FeatureConfig()

    enum class EnvironmentType { PRODUCTION, STAGING, STAGING_V5, STAGING_AL2, DEVELOPMENT, DEVELOPMENT_AL2, MEJ_DEMO, CUSTOM }

    companion object {
        val DEFAULT: FeatureConfig = Production
    }
}
