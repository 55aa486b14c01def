package unnamed

/**
 * Adds no behaviour; passes all three dependencies to DeviceRepositoryBase unchanged.
 */
class ConnectedDeviceRepository(
    private val connectedDeviceDataSource: ConnectedDeviceDataSource,
    keyValueStore: KeyValueStore,
    observableDeviceListingDataSource: SelfieStore,
) : DeviceRepositoryBase(
    connectedDeviceDataSource,
    keyValueStore,
    observableDeviceListingDataSource,
)
