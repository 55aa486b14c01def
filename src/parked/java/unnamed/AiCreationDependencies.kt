package unnamed

/**
 * Holds the repositories and dispatcher used for AI creation.
 */
internal class AiCreationDependencies(
    val aiCreationRepository: DataSource,
    val dispatcher: ContinuationDispatcher,
    val featureFlagRepository: ItemRegistry
)
