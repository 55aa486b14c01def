/*
 * Reports a feature as enabled only when the registry contains that toggle.
 */
package unnamed

class FeatureFlagChecker(
    @JvmField val featureFlagRepository: ItemRegistry
) {
    fun isFeatureEnabled(featureFlag: FeatureToggle): Boolean {
        return featureFlagRepository.contains(featureFlag)
    }
}
