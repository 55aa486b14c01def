package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class DeviceConnectionListener(
    private val connectionManager: GattConnectionManager,
    private val continuation: Continuation<ConnectionState>
) : (ConnectionState, ConnectionStatus) -> Unit {
    override fun invoke(connectionState: ConnectionState, status: ConnectionStatus) {
        if (connectionState == ConnectionState.STATE_CONNECTED) {
            connectionManager.logger.log(4, "Device connected")
            continuation.resume(connectionState)
        } else if (connectionState == ConnectionState.STATE_DISCONNECTED) {
            connectionManager.logger.log(4, "Device disconnected")
            continuation.resume(connectionState)
        } else {
            return
        }
        // The mutex is released only after the continuation has been resumed with a connected
        // or disconnected state; other states wait for a later callback. The callback reference
        // is cleared first, so a callback installed by the next holder is never overwritten.
        connectionManager.connectCallback = null
        connectionManager.mutex.unlock()
    }
}
