package unnamed

class WatchDeviceSaver(
    private val connectedDeviceRepository: DeviceRepositoryBase
) {
    suspend fun saveWatchDevice(deviceInfo: ConnectedDevice) {
        // The id is stored even when no catalog device matches; getWatchDevice then answers the
        // unknown device.
        connectedDeviceRepository.saveWatchDeviceId(deviceInfo.id)
    }
}
