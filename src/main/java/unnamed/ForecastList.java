/*
 * Collects forecast entries as JSONObjects and maps weather icon strings to a fixed set of
 * conditions. addForecast rounds the high and low temperature strings to ints and stores them with
 * the description and condition under the keys low, high, text and icon, appending in call order.
 * conditionFromIcon strips every 'd' and 'n' from an icon string, parses what remains and passes
 * the number to conditionFromCode. The list is public and mutable, so callers read it directly.
 */
package unnamed;

import android.util.Log;

import java.util.ArrayList;

import org.json.JSONObject;

public final class ForecastList {

    public final ArrayList<JSONObject> forecasts;

    public enum WeatherCondition {
        CLEAR_SKY,
        FEW_CLOUDS,
        SCATTERED_CLOUDS,
        BROKEN_CLOUDS,
        SHOWER_RAIN,
        RAIN,
        THUNDERSTORM,
        SNOW,
        MIST,
        UNKNOWN;
    }

    public ForecastList() {
        this.forecasts = new ArrayList<>();
    }

    /**
     * Builds one entry and appends it to forecasts; entries are never deduplicated, so repeated
     * calls add repeated entries.
     */
    public final void addForecast(String maxTempIn, String minTempIn, String descIn, WeatherCondition conditionIn) {

        //Parse Strings into integers, rounding as necessary:
        int minTemp = 0;
        int maxTemp = 0;

        // A string that fails to parse is logged and leaves its value at 0, and the entry is still
        // added. E.g. "21.6" rounds to 22 and "-3.5" to -3, since Math.round rounds halves upward.
        try {
            maxTemp = Math.round(Float.valueOf(maxTempIn));
        } catch (NumberFormatException ex) {
            Log.w(ForecastList.class.getSimpleName(), "Unable to parse int value for string [" + maxTempIn + "]; aborting.");
        }

        try {
            minTemp = Math.round(Float.valueOf(minTempIn));
        } catch (NumberFormatException ex) {
            Log.w(ForecastList.class.getSimpleName(), "Unable to parse int value for string [" + minTempIn + "]; aborting.");
        }

        //Construct the JSONObject forecast entry:
        JSONObject forecast = new JSONObject();
        // Any exception from put returns before the add, leaving the list unchanged.
        try {
            forecast.put("low", minTemp);
            forecast.put("high", maxTemp);
            forecast.put("text", descIn);
            forecast.put("icon", conditionIn);
        } catch (Exception e) {
            //Log the failure and abort the addition operation:
            Log.w(ForecastList.class.getSimpleName(), "Unable to add forecast to the forecasts list due to Exception; aborting.", e);
            return;
        }

        //Add the entry:
        forecasts.add(forecast);
    }

    /**
     * Every 'd' and 'n' anywhere in the string is removed, e.g. "10n" becomes "10" (RAIN) and
     * "04d" becomes "04", which parses to 4 (BROKEN_CLOUDS); null input gives UNKNOWN without
     * parsing.
     */
    public static WeatherCondition conditionFromIcon(String iconStrArg) {
        if (iconStrArg == null) {
            return WeatherCondition.UNKNOWN;
        }

        //Clean all 'd' and 'n' characters from the icon string, then proceed to
        //  extract the integer code:
        String iconStr = iconStrArg.replace("d", "").replace("n", "");

        //Extract the int (code) from the String:
        int intCode = 0;
        // Leading zeros parse normally; any other non-numeric remainder gives UNKNOWN.
        try {
            intCode = Integer.valueOf(iconStr.toString());
        } catch (NumberFormatException e) {
            return WeatherCondition.UNKNOWN;
        }

        //Proceed to match the int code, if possible:
        return conditionFromCode(intCode);

    }

    public static WeatherCondition conditionFromCode(int code) {
        // Only the nine codes listed map to a condition; any other code, such as 0 or 5, gives
        // UNKNOWN.
        switch (code) {
            case 2:
                return WeatherCondition.FEW_CLOUDS;
            case 3:
                return WeatherCondition.SCATTERED_CLOUDS;
            case 4:
                return WeatherCondition.BROKEN_CLOUDS;
            case 10:
                return WeatherCondition.RAIN;
            case 9:
                return WeatherCondition.SHOWER_RAIN;
            case 11:
                return WeatherCondition.THUNDERSTORM;
            case 13:
                return WeatherCondition.SNOW;
            case 50:
                return WeatherCondition.MIST;
            case 1:
                return WeatherCondition.CLEAR_SKY;
            default:
                return WeatherCondition.UNKNOWN;
        }
    }
}
