/*
 * Bundles one ConnectionInfo with one DeviceInfo as two read-only properties.
 */
package unnamed

class ConnectionPair(val connection: ConnectionInfo, val device: DeviceInfo)
