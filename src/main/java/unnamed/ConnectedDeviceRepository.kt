/*
 * Hands its three sources unchanged to DeviceRepositoryBase and adds no behavior of its own.
 */
package unnamed

class ConnectedDeviceRepository(
    connectedDeviceDataSource: ConnectedDeviceDataSource,
    keyValueStore: KeyValueStore,
    observableDeviceListingDataSource: ObservableDeviceListingDataSource,
) : DeviceRepositoryBase(
    connectedDeviceDataSource,
    keyValueStore,
    observableDeviceListingDataSource,
)
