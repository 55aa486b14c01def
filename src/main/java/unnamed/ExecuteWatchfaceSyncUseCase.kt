package unnamed

/**
 * Sending a face to the watch: on a host whose system syncs its own watch (iOS) the host does it;
 * elsewhere the detail screen hands the face to the selected watch's platform.
 */
class ExecuteWatchfaceSyncUseCase(
    val getPlatformInfoUseCase: GetPlatformInfoUseCase,
    val getConnectedDeviceListingUseCase: ConnectedDeviceProvider,
) {
    fun syncOnHost(watchface: Watchface): WatchfaceSyncResult = WatchfaceSyncResult.WatchOs
}

/** The system the app runs on. */
class GetPlatformInfoUseCase {
    operator fun invoke(): HostOs = HostOs.Android
}
