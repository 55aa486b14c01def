package unnamed

/**
 * Routes a setting value to the destination that shows it.
 */
object SettingsRouter {

    /**
     * Hour mode and weather settings open the settings destination; all others open the theme.
     */
    @JvmStatic
    fun resolveDestination(setting: NamedTimestampedValue): Destinations.Destination {
        // Matching uses only the setting's name. Any value whose name equals one of these three
        // opens SETTINGS, whatever the value is.
        return when (setting.name) {
            WatchSettings.hourMode.name,
            WatchSettings.weatherUnit.name,
            WatchSettings.weatherInterval.name -> {
                Destinations.Destination.SETTINGS
            }
            else -> {
                Destinations.Destination.THEME
            }
        }
    }
}
