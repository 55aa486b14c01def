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
        }
        // The mutex is released on every callback, even for states other than connected or
        // disconnected, which leave the continuation unresumed.
        connectionManager.mutex.unlock()
        connectionManager.connectCallback = null
    }
}
