/*
 * Holds a DeviceSource as a public, immutable constructor property.
 */
package unnamed

class ConnectedDeviceHolder(
     val connectedDeviceRepository: DeviceSource
)
