/*
 * Stores the connected device's code under "watch_device" in preferences, then makes the matching
 * known model the selected device.
 */
package unnamed

class WatchDeviceTracker(val connectedDeviceRepository: ConnectedDeviceListingDataSource) {
    suspend fun recordWatchDevice(device: ConnectedDevice) {
        val watchDeviceIdentifier = device.code

        connectedDeviceRepository.preferences.putString("watch_device", watchDeviceIdentifier.toString())

        val compatibleModel = DeviceModelUtils.findByCode(
            watchDeviceIdentifier,
            DeviceModelUtils.getModels()
        )

        // A code that matches no model leaves the selected device unchanged.
        compatibleModel?.let {
            connectedDeviceRepository.deviceStore.selectedDevice.update(it)
        }
    }
}
