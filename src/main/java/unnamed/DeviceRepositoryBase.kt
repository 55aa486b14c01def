package unnamed

/**
 * Base class for device repositories.
 *
 * @param observableDeviceListingDataSource The data source providing listed devices.
 */
abstract class DeviceRepositoryBase(
  protected val connectedDeviceDataSource: ConnectedDeviceDataSource,
  protected val keyValueStore: KeyValueStore,
  protected val observableDeviceListingDataSource: ObservableDeviceListingDataSource
) {

  fun getWatchDevice(): ConnectedDevice {
    // A missing key falls back to id 0. An id absent from devicesWithGeneric yields unknownDevice,
    // so the result is never null.
    val deviceId = keyValueStore.getString("watch_device")?.toInt() ?: 0
    return DeviceLookup.findById(deviceId, DeviceCatalog.devicesWithGeneric)
      ?: DeviceCatalog.unknownDevice
  }

  /** Makes the catalogue's device of this id the selected watch (what getWatchDevice reads back). */
  fun saveWatchDeviceId(deviceId: Int) {
    keyValueStore.putString("watch_device", deviceId.toString())
  }
}
