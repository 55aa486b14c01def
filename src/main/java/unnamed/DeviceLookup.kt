package unnamed

object DeviceLookup {
    /** The first device with [id] in [devices], or null. */
    @JvmStatic
    fun findById(id: Int, devices: List<ConnectedDevice>): ConnectedDevice? = devices.firstOrNull { it.id == id }
}
