/*
 * Registers the charging flag, level and temp entries in a settings namespace, each backed by a
 * handler that reads the same battery source.
 */
package unnamed

class BatteryNamespaceInitializer(
    private val batteryModel: LevelSource
) : (SettingsBuilder.Namespace) -> Unit {
    override fun invoke(it: SettingsBuilder.Namespace) {
        it.addBoolean("charging", ChargingStateHandler(batteryModel))
        it.addInt("level", BatteryLevelProperty(batteryModel))
        it.addInt("temp", LogBtcnAction(batteryModel))
    }
}
