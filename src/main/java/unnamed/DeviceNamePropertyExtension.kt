package unnamed

/** The user property that names the user's watch model (its catalogue name). */
class DeviceNamePropertyExtension(val device: ConnectedDevice) : ValueProvider2 {
    override val name: String
        get() = "device_name"
    override val value: String
        get() = device.name
}
