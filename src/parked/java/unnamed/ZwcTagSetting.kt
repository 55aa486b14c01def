/*
 * Reads the ZWC setting's string as an Int, giving 0 when it is absent or not numeric.
 */
package unnamed

class ZwcTagSetting :
    SettingProperty("ZWC", WatchSettings.wakeCount, TagRegistry.sortOrder("ZWC")) {
    override fun convert(setting: Setting): Int? {
        val value = setting.value as String?
        return value?.toIntOrNull() ?: 0
    }
}
