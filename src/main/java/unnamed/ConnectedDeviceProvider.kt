/*
 * Wraps one DeviceRepositoryBase that other code resolves from a scope.
 */
package unnamed

class ConnectedDeviceProvider(
    val connectedDeviceRepository: DeviceRepositoryBase,
)
