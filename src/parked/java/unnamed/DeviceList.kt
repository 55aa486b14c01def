package unnamed

/**
 * Groups the phone platform with the all, popular and generic device lists.
 */
internal data class DeviceList(
    val phonePlatform: Platform,
    val allDevices: List<ConnectedDevice>,
    val popularDevices: List<ConnectedDevice>,
    val genericDevices: List<ConnectedDevice>,
)
