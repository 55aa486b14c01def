package com.ralvevan.facerrel.lib.sync.local.provenance.weather;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the "forecast" part of a weather state: one entry a day, each with its high, low,
 * condition text and condition icon.
 */
public class ForecastDataBuilder {

    /**
     * The weather conditions a face can show an icon for; each carries the two-digit code of the
     * weather icon tags and the icon name of the weather API ("01d"...).
     */
    public enum IconCode {
        CLEAR_DAY(1, "01d"),
        CLEAR_NIGHT(2, "01n"),
        FEW_CLOUDS_DAY(3, "02d"),
        FEW_CLOUDS_NIGHT(4, "02n"),
        SCATTERED_CLOUDS(5, "03"),
        BROKEN_CLOUDS(6, "04"),
        SHOWER_RAIN(7, "09"),
        RAIN_DAY(8, "10d"),
        RAIN_NIGHT(9, "10n"),
        THUNDERSTORM(10, "11"),
        SNOW(11, "13"),
        MIST(12, "50"),
        UNKNOWN(0, "");

        private final int code;
        private final String apiIcon;

        IconCode(int code, String apiIcon) {
            this.code = code;
            this.apiIcon = apiIcon;
        }

        public String getApiIcon() {
            return apiIcon;
        }
    }

    /** The condition stored under its name ("RAIN_DAY"...), as the builders write it; UNKNOWN for any other. */
    public static IconCode iconCodeOf(String name) {
        for (IconCode iconCode : IconCode.values()) {
            if (iconCode.name().equals(name)) {
                return iconCode;
            }
        }
        return IconCode.UNKNOWN;
    }

    public static int iconCodeToInt(IconCode iconCode) {
        return iconCode != null ? iconCode.code : IconCode.UNKNOWN.code;
    }

    /** The condition of a weather API icon name ("10d", "04n"...); UNKNOWN for any other. */
    public static IconCode iconCodeFromString(String apiIcon) {
        if (apiIcon != null && !apiIcon.isEmpty()) {
            for (IconCode iconCode : IconCode.values()) {
                if (!iconCode.apiIcon.isEmpty() && apiIcon.startsWith(iconCode.apiIcon)) {
                    return iconCode;
                }
            }
        }
        return IconCode.UNKNOWN;
    }

    private final JSONArray forecast = new JSONArray();

    /** Adds the next day; a missing value is left out of its entry. */
    public ForecastDataBuilder addForecast(String high, String low, String text, IconCode iconCode) {
        final JSONObject day = new JSONObject();
        try {
            day.putOpt("high", high);
            day.putOpt("low", low);
            day.putOpt("text", text);
            if (iconCode != null) {
                day.put("icon", iconCode.name());
            }
        } catch (JSONException e) {
            Log.w(ForecastDataBuilder.class.getSimpleName(), "Unable to add a forecast day.", e);
        }
        forecast.put(day);
        return this;
    }

    public JSONArray build() {
        return forecast;
    }
}
