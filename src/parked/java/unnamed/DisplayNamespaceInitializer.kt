/*
 * Registers the display's circular shape, manufacturer, model and dim mode as typed entries in a
 * settings namespace, each read from one device info source.
 */
package unnamed

class DisplayNamespaceInitializer(
    private val deviceInfo: DeviceInfoSource
) : (SettingsBuilder.Namespace) -> Unit {
    override fun invoke(it: SettingsBuilder.Namespace) {
        it.addBoolean("isCircular", ResultHandler(deviceInfo))
        it.addString("manufacturer", ManufacturerProperty(deviceInfo))
        it.addString("model", DeviceEventAction(deviceInfo, 0))
        it.addBoolean("dimMode", DimModeProperty(deviceInfo))
    }
}
