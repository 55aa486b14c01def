/*
 * Declaration-only class whose sole property is appInfoRepository.
 */
package unnamed

class ConnectedDeviceListing(
    getConnectedDeviceListingUseCase: ConnectedDeviceProvider,
    val appInfoRepository: AppInfoRepository
)
