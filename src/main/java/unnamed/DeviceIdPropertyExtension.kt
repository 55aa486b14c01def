package unnamed

/** The user property that holds the catalogue id of the user's watch model. */
class DeviceIdPropertyExtension(val device: ConnectedDevice) : ValueProvider2 {
    override val name: String
        get() = "device_id"
    override val value: Int
        get() = device.id
}
