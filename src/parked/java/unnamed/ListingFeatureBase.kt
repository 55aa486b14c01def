/*
 * Base class giving listing features the current listing state and the chosen watch model, drawn
 * from stored settings and feature flags.
 */
package unnamed

abstract class ListingFeatureBase(
  val connectedDeviceDataSource: ConnectedDeviceDataSource,
  val featureFlagRepository: ItemRegistry,
  val keyValueStore: KeyValueStore3,
  val observableDeviceListingDataSource: ObservableDeviceListingDataSource
) {

  fun getListingState(): ConnectedDeviceFlowMapper =
    ConnectedDeviceFlowMapper(observableDeviceListingDataSource.listingFlow.value, this)

  fun getWatchDevice(): ConnectedDevice {
    // A missing setting gives code 0, while a non-numeric one makes toInt throw.
    val watchDeviceCode = keyValueStore.getString("watch_device")?.toInt() ?: 0
    val watchDevice =
      DeviceModelUtils.findByCode(watchDeviceCode, DeviceModelUtils.getAllModels())
        ?: DeviceModelUtils.primaryDevice

    // The primary device replaces the chosen one when isGarminExcluded says so for the current
    // GarminEnabled flag.
    return if (DeviceModelUtils.isGarminExcluded(
        watchDevice,
        featureFlagRepository.contains(FeatureToggle.GarminEnabled.instance)
      )
    ) {
      DeviceModelUtils.primaryDevice
    } else {
      watchDevice
    }
  }
}
