package unnamed

class WatchSortingFactory(
    val appInfoRepository: AppInfoRepository,
    logger: Logger2,
) {
    /**
     * Android lists every device, while iOS lists only the visible ones. The all and wear OS lists
     * are sorted with LowercaseComparator, but the popular list keeps catalog order.
     */
    fun buildSortedSections(): DeviceList
    {
        val platform = appInfoRepository.getAppInfo().platform
        val allDevices = when (platform) {
            Platform2.Android -> DeviceCatalog.allDevices
            Platform2.IOS -> DeviceCatalog.visibleDevices
        }
        val popularDevices = when (platform) {
            Platform2.Android -> DeviceCatalog.popularDevices
            Platform2.IOS -> DeviceCatalog.iosPopularDevices
        }

        return DeviceList(
            platform = platform,
            all = allDevices.sortedWith(LowercaseComparator()),
            popular = popularDevices,
            wearOsGeneric = DeviceCatalog.wearOsGenericWatches.sortedWith(LowercaseComparator()),
        )
    }
}
