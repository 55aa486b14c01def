/*
 * Sealed set of connection and scanning states. Most are singletons, while Failed,
 * PlatformSpecific and DeviceSelected are classes built per use from a reason, a platform or a
 * device.
 */
package unnamed

sealed class ConnectionState {
    object Idle : ConnectionState()
    object Connecting : ConnectionState()
    object Connected : ConnectionState()
    class Failed(reason: BillingError) : ConnectionState()
    class PlatformSpecific(val platform: DevicePlatform) : ConnectionState()
    object Scanning : ConnectionState()
    object Stopped : ConnectionState()
    object Paused : ConnectionState()
    class DeviceSelected(val selectedDevice: ConnectedDevice) : ConnectionState()
    object Cancelled : ConnectionState()
}
