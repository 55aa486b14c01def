/*
 * Answers a ping request by sending a sync request for the connected device when sync is enabled,
 * and then always reporting the sync state.
 */
package unnamed

class WatchSyncRequestHandler : (PingTask.Request) -> Unit {

    override fun invoke(request : PingTask.Request) {
        val broadcaster = request.context
        val isSynced = request.syncEnabled

        // When enabled, send a sync request describing the connected VEE device.
        if (isSynced) {
            // This is null when no device is connected or no catalog listing matches it, and the
            // guid then falls back to the unknown device.
            val currentDevice = VeeSyncManager.connectedDevice?.let { connectedVeeDevice ->
                BleDeviceUtils.findMatchingDeviceListing(connectedVeeDevice)
            }
            val currentProtocol = VeeSyncManager.protocol
            // Without a protocol no request is sent, but the state below is still sent.
            if (currentProtocol != null) {
                PingTask.sendSyncRequest(
                    broadcaster,
                    currentProtocol.asRevisionString(),
                    currentDevice?.platform?.platform?.toWebPlatformString()
                        ?: ChartQuery.RTOS_VEE.convertToApiCompatibleString(),
                    currentProtocol.asRevisionString(),
                    currentDevice?.guid ?: DeviceCatalog.unknownDevice.guid,
                    currentDevice?.guid ?: DeviceCatalog.unknownDevice.guid,
                    true,
                    -1)
            }
        }
        PingTask.sendSyncState(
            broadcaster,
            isSynced,
            true)
    }

}
