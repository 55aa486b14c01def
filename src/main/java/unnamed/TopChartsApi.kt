package unnamed

/** The server's top charts for a platform: its most synced free and premium faces. */
interface TopChartsApi {
    suspend fun fetchTopCharts(platform: DevicePlatform): ParseTopCharts
}
