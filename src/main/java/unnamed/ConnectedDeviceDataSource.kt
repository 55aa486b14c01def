package unnamed

/** The platform's own record of the connected watch (only iOS keeps one). */
interface ConnectedDeviceDataSource {
    fun getNativeValue(): String?
}
