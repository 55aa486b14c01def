package unnamed

class WatchDeviceSaver(
    private val connectedDeviceRepository: DeviceRepositoryBase
) {
    suspend fun saveWatchDevice(deviceInfo: ConnectedDevice) {
        deviceInfo.uid.also { uid ->
            connectedDeviceRepository.settings.putString("watch_device", uid.toString())
            // The uid is stored even when no catalog device matches; selection then stays
            // unchanged.
            Keywords.findDeviceByUid(uid, DeviceCatalog.devicesWithGeneric)
                ?.let { device -> connectedDeviceRepository.deviceStore.selectedDevice.save(device) }
        }
    }
}
