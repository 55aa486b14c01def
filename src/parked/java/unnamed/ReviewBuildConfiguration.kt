/*
 * Holds a review build configuration read from JSON. parse decodes it with the default codec, then
 * checks schema version, environment, flag names and revision. It throws IllegalArgumentException
 * with a message on the first failed check. schemaVersion and enabledFeatureFlags may be omitted
 * from the JSON. environment and sourceRevision must be present.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("io.facer.kmm.domain.model.ReviewBuildConfiguration")
data class ReviewBuildConfiguration(
    val schemaVersion: Int = 1,
    val environment: String,
    val enabledFeatureFlags: Set<String> = emptySet(),
    val sourceRevision: String,
) {
    companion object {
        fun parse(value: String): ReviewBuildConfiguration {
            val parsed = JsonCodec.Default.decodeFromString(serializer(), value)
            require(parsed.schemaVersion == 1) { "Unsupported review configuration schema" }
            // Only these six exact names pass; the comparison is case-sensitive.
            require(parsed.environment in setOf("production", "aws-dev", "staging", "staging-al2", "staging-v5", "dev-al2")) {
                "Unsupported review environment"
            }
            // matches needs the whole flag to fit, so "toggle_" alone or any uppercase letter
            // fails. An empty set passes.
            require(parsed.enabledFeatureFlags.all { it.matches(Regex("toggle_[a-z0-9_]+")) }) {
                "Invalid review feature flag"
            }
            // Exactly 40 lowercase hex characters; uppercase hex is rejected.
            require(parsed.sourceRevision.matches(Regex("[0-9a-f]{40}"))) {
                "Invalid review source revision"
            }
            return parsed
        }
    }
}
