package unnamed

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The selected watch as a flow: it starts from the "watch_device" preference (a catalog id; an
 * unknown id gives DeviceCatalog.unknownDevice) the first time it is read.
 */
class ObservableDeviceListingDataSource(val preferences: KeyValueStore) {
    val listingFlow: Lazy<MutableStateFlow<ConnectedDevice>> = lazy {
        val deviceId = preferences.getString("watch_device")?.toInt() ?: 0
        MutableStateFlow(DeviceLookup.findById(deviceId, DeviceCatalog.devicesWithGeneric) ?: DeviceCatalog.unknownDevice)
    }
}
