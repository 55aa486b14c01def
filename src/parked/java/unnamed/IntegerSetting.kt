/*
 * Setting whose conversion parses the value text as an Int; null or unparsable text such as "1.5"
 * becomes 0, while "12" becomes 12.
 */
package unnamed

class IntegerSetting(
    name: String,
    minimumLevel: Logging.LogLevel,
    defaultValue: Double,
) : SettingProperty(name, minimumLevel, defaultValue) {
    override fun convert(setting: Setting): Any {
        return (setting.value as String?)?.toIntOrNull() ?: 0
    }
}
