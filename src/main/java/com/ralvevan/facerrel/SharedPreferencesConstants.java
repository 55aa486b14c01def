/*
 * Holds the string keys under which settings are stored in shared preferences, grouped by area.
 * Code reads and writes preferences through these constants rather than through literal strings.
 */
package com.ralvevan.facerrel;

public class SharedPreferencesConstants {
    //Rating dialog saved settings.
    public static final String RATING = "rate_launch_count";

    //General device settings preferences.
    public static final String WATCHFACE_SORTING = "prefWatchFaceSorting";
    public static final String ENABLE_DRAG_DROP = "prefEnableDragDrop";
    public static final String WATCHFACE_WEATHER_UNITS = "prefDisplayWeatherUnitsAlert";
    public static final String WATCHFACE_COMPATIBILITY_MODE = "prefCompatibilityMode";

    public static final String WATCHFACE_COMPATIBILITY_MODE_FORCE = "prefForceCompatibilityMode";

    //Battery settings preferences.
    public static final String HIGH_FREQUENCY = "prefSmoothSeconds";
    public static final String BATTERY_SAVER_ENABLED = "prefSaverBatteryMode";
    public static final String BATTERY_SAVER_VALUE = "prefBatterySaverPercentage";

    //Weather settings preferences.
    public static final String WEATHER_PROVIDER = "prefWeatherProvider";
    public static final String WEATHER_ENABLED = "prefWeatherEnable";
    public static final String WEATHER_UPDATE_FREQUENCY = "prefSyncFrequency";
    /**
     * BackgroundUpdate reads this as a string and parses it to an integer, using 1 when it is
     * unset.
     */
    public static final String WEATHER_UNITS = "prefWeatherUnits";
    /**
     * BackgroundUpdate treats a non-empty value as a manual location that overrides device
     * location.
     */
    public static final String WEATHER_LOCATION = "prefWeatherLocation";

    //Watch settings.
    public static final String WATCH_TYPE = "watch_type";
    public static final String WATCH_DEVICE = "watch_device";
    public static final String MAINTAIN_ASPECT_RATIO = "maintain_aspect_ratio";

    //Layer visibility
    public static final String LAYER_VISIBILITY = "show_all_layers";

    //Tutorial
    public static final String TUTORIAL_FINISHED = "tutorial_finished";

    //Change log.
    public static final String CHANGELOG_VERSION = "changelog_version";

    //Onboarding screen
    public static final String ONBOARDING_VERSION = "onboarding_version";

    //Explicit preferences.
    public static final String DISPLAY_WATCHFACE_DIAG = "prefDisplayWatchFaceDiag";
    public static final String FREE_GIFT_1 = "prefHasBeenGifted1";
}
