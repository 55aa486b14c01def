package unnamed

/**
 * The name that the charts, sync and push code give the watch platform.
 */
typealias ChartQuery = DevicePlatform
