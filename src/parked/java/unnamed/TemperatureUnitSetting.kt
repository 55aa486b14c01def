/*
 * Maps the weather unit setting to a temperature unit letter.
 */
package unnamed

class TemperatureUnitSetting : SettingProperty(
    "WM",
    WatchSettings.weatherUnit,
    TagUtils.getRefreshRate("WM")
) {
    override fun convert(setting: Setting<*>): Any? {
        val unit = setting.value as String? ?: return null
        // A null value returns null; imperial gives "F", metric "C", and any other string falls
        // back to "F".
        return when(unit) {
            MeasurementSystem.IMPERIAL.toString() -> "F"
            MeasurementSystem.METRIC.toString() -> "C"
            else -> "F"
        }
    }
}
