/*
 * Holds the ItemRegistry passed at construction and returns it unchanged from its getter.
 */
package unnamed

class FeatureFlagHolder(featureFlagRepository: ItemRegistry) {
    private val featureFlagRepository: ItemRegistry = featureFlagRepository

    fun getFeatureFlagRepository(): ItemRegistry {
        return featureFlagRepository
    }
}
