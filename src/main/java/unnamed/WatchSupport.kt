package unnamed

/**
 * Whether the app has faces for a watch: one whose platform the store does not know gets none, and
 * the bottom bar hides its tabs for it.
 */
object WatchSupport {

    @JvmStatic
    fun isSupported(device: ConnectedDevice): Boolean = device.devicePlatform != DevicePlatform.UNKNOWN
}
