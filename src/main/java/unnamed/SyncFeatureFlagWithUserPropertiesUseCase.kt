/*
 * Only stores the given ItemRegistry as featureFlagRepository and declares nothing else.
 */
package unnamed

public class SyncFeatureFlagWithUserPropertiesUseCase(
    @JvmField public val featureFlagRepository: ItemRegistry,
)
