/*
 * Hands its four dependencies to ListingFeatureBase and also keeps the connected-device source.
 */
package unnamed

class DeviceListingRepository(
    connectedDeviceDataSource: ConnectedDeviceDataSource,
    featureFlagRepository: ItemRegistry,
    keyValueStore: KeyValueStore3,
    observableDeviceListingDataSource: ObservableDeviceListingDataSource,
) : ListingFeatureBase(
    connectedDeviceDataSource,
    featureFlagRepository,
    keyValueStore,
    observableDeviceListingDataSource
) {
    /**
     * Same instance the base constructor receives, exposed under its own public name.
     */
    val connectedDeviceDataSource2: ConnectedDeviceDataSource = connectedDeviceDataSource
}
