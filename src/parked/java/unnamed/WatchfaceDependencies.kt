/*
 * Bundles the connected-device and watchface repositories for shared access.
 */
package unnamed

class WatchfaceDependencies(
        val connectedDeviceRepository: DeviceRepositoryBase,
        val watchfaceRepository: WatchfaceRepository2,
        logger: Logger2
)
