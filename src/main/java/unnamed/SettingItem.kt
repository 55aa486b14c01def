package unnamed

import android.content.Context

/**
 * The two watch settings that the customise panel can change, as its dialog stores them: the hour
 * mode by name, the temperature scale as the unit system's name ("0" picks metric, "1" imperial).
 */
object SettingItem {
    enum class SettingType { UNIVERSAL_TIME, TEMPERATURE_SCALE }

    private fun keyOf(type: SettingType) = when (type) {
        SettingType.UNIVERSAL_TIME -> DisplayPreferences.Key.UNIVERSAL_TIME
        SettingType.TEMPERATURE_SCALE -> DisplayPreferences.Key.TEMPERATURE_SCALE
    }

    @JvmStatic
    fun getStoredValue(context: Context, type: SettingType): String? = DisplayPreferences.read(context, keyOf(type))

    /** Returns whether the value was stored. */
    @JvmStatic
    fun setStoredValue(context: Context, type: SettingType, value: String?): Boolean {
        val stored = when (type) {
            SettingType.UNIVERSAL_TIME -> value
            SettingType.TEMPERATURE_SCALE -> when (value) {
                "0" -> "METRIC"
                "1" -> "IMPERIAL"
                else -> null
            }
        } ?: return false
        DisplayPreferences.write(context, keyOf(type), stored)
        return true
    }
}
