/*
 * Takes four constructor values and keeps two, the auth repository and scope, as properties.
 */
package unnamed

class ConnectedDeviceCoordinator(
    connectedDeviceRepository: ListingFeatureBase,
    private val userAuthenticationRepository: AuthRepository,
    logger: Logger4,
    private val applicationScope: CoroutineScope
)
