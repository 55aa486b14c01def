/*
 * Builds the device list for the app's current watch source. It picks the full data set for that
 * source and drops devices rejected by DeviceModelUtils.isGarminExcluded under the GarminEnabled
 * flag. It sorts the Bluetooth LE and not-installed Wi-Fi lists with DeviceOrderComparator and
 * keeps the installed Wi-Fi list in data order.
 */
package unnamed

internal class AppFeatureFilter(
    val appInfoRepository: AppInfoRepository,
    val isFeatureFlagEnabledUseCase: IsFeatureFlagEnabledUseCase,
    logger: AppLogger
) {

    fun buildDeviceListData(): DeviceList {
        val target = appInfoRepository.getAppInfo().watchSource
        val fullList = when (target) {
            WatchSources.AppleSource -> WatchData.appleWatches
            WatchSources.Source -> WatchData.wearWatches
        }
        return DeviceList(
            target = target,
            bluetoothLeDevices = filterByFlag(fullList.bluetoothLeDevices).sortedWith(DeviceOrderComparator()),
            watchAppInstalledWifiDevices = filterByFlag(fullList.watchAppInstalledWifiDevices),
            watchAppNotInstalledWifiDevices = filterByFlag(fullList.watchAppNotInstalledWifiDevices)
                .sortedWith(DeviceOrderComparator())
        )
    }

    fun filterByFlag(list: List<ConnectedDevice>): ArrayList<ConnectedDevice> {
        // The flag is read on every call, so building one DeviceList looks it up three times.
        val isGarminEnabled = isFeatureFlagEnabledUseCase.isFeatureEnabled(FeatureFlagInfo.GarminEnabled)
        return list.filterTo(ArrayList()) {
            !DeviceModelUtils.isGarminExcluded(it, isGarminEnabled)
        }
    }
}
