/*
 * Holds a FeatureFlagRepository as its only state, exposed read-only.
 */
package unnamed

class FeatureFlagHolder2(val featureFlagRepository: FeatureFlagRepository)
