/*
 * Groups connected devices into all, popular and generic lists with a phone platform.
 */
package unnamed

data class DeviceList(
    val phonePlatform: Platform2,
    val allDevices: List<ConnectedDevice>,
    val popularDevices: List<ConnectedDevice>,
    val genericDevices: List<ConnectedDevice>,
)
