/*
 * Long-valued setting for the DSYNC key; a missing or non-numeric value becomes 0.
 */
package unnamed

class DsyncSetting : SettingProperty<Long>(
    "DSYNC",
    WatchSettings.lastSyncTime,
    TagRegistry.getRefreshRate("DSYNC")
) {
    override fun convert(setting: Setting): Long = (setting.value as String?)?.toLongOrNull() ?: 0
}
