package unnamed

/**
 * Holds the environment, authentication and key-value store dependencies.
 */
class AppDependencies(
    val sessionHolder: ReviewBuildConfiguration?,
    val environmentRepository: StatefulSource,
    val authenticationRepository: SwitchLambda,
    val keyValueStore: KeyValueStore3
)
