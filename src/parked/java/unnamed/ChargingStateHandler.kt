/*
 * Forwards each boolean setting value to the LevelSource under "BS", with an empty callback.
 */
package unnamed

class ChargingStateHandler(val handler: LevelSource) : Function1<SettingsBuilder.BooleanValue, Unit> {
    override fun invoke(isCharging: SettingsBuilder.BooleanValue) {
        handler.applyValue(isCharging, "BS") { }
    }
}
