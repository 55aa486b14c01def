package unnamed

import co.touchlab.kermit.Logger

class WatchSortingFactory(
    logger: Logger,
) {
    /**
     * The phone app runs on Android, which lists every device. The all and wear OS lists are
     * sorted with LowercaseComparator, but the popular list keeps catalog order.
     */
    fun execute(): DeviceList
    {
        return DeviceList(
            phonePlatform = Platform2.Android,
            allDevices = DeviceCatalog.allDevices.sortedWith(LowercaseComparator()),
            popularDevices = DeviceCatalog.popularDevices,
            genericDevices = DeviceCatalog.wearOsGenericWatches.sortedWith(LowercaseComparator()),
        )
    }
}
