/*
 * Turns battery tags such as "#BLP#" into display text for the watch's own battery. The
 * constructor fills featureMap with each tag, minus its '#' delimiters, and a case number. parse
 * strips the delimiters, looks the tag up, reads the current state from the local watch
 * BatteryDataSource and formats the value by case number. Any "error" text left in a result is
 * rewritten as "--" before returning.
 */
package com.ralvevan.facerrel.lib.utils.parser2.text;

import android.content.Context;

import com.ralvevan.facerrel.R;
import com.ralvevan.facerrel.lib.model.BatteryState;
import com.ralvevan.facerrel.lib.sync.local.provenance.battery.BatteryDataSource;

import java.util.HashMap;

/**
 * Interprets Tags that fall under battery.
 *
 */
public class BatteryInterpreter {

    /**
     * Used both to find the watch battery data source and to load the charging-state strings.
     */
    private final Context mContext;

    final String BATTERY_DEBUG_TAG = "BatteryDebug";

    //********************************************************************************************//
    //**
    //**  Constants
    //**
    //********************************************************************************************//
    public static final String TAG_BATTERY_PERCENTAGE = "BLP";
    public static final String TAG_BATTERY_LEVEL = "BLN";

    public static final String TAG_BATTERY_TEMP_C = "BTC";
    public static final String TAG_BATTERY_TEMP_F = "BTI";
    public static final String TAG_BATTERY_TIME_LEFT = "BTL";

    public static final String TAG_BATTERY_CHARGING_STATE = "BS";

    public static final String TAG_BATTERY_TEMP_C_INT = "BTCN";
    public static final String TAG_BATTERY_TEMP_F_INT = "BTIN";

    /**
     * The key is the tag without '#' and the value is the case number used by the switch in parse,
     * so a new tag needs both an entry here and a matching case.
     */
    HashMap<String, Integer> featureMap = new HashMap<String, Integer>();


    public BatteryInterpreter(Context context) {
        mContext = context;

        featureMap.put(TAG_BATTERY_PERCENTAGE, 0);
        featureMap.put(TAG_BATTERY_LEVEL, 1);

        featureMap.put(TAG_BATTERY_TEMP_C, 2);
        featureMap.put(TAG_BATTERY_TEMP_F, 3);
        featureMap.put(TAG_BATTERY_TIME_LEFT, 4);
        featureMap.put(TAG_BATTERY_CHARGING_STATE, 5);

        featureMap.put(TAG_BATTERY_TEMP_C_INT, 6);
        featureMap.put(TAG_BATTERY_TEMP_F_INT, 7);


    }

    /**
     * Expects a token such as "#BLP#", and every '#' is removed before lookup. Unknown tags come
     * back unchanged, and missing battery data gives "--" where the number would be. Nothing is
     * thrown: any exception, including one from a null tag, gives "--".
     */
    public String parse(String tag){
        String result = tag;
        try {
            synchronized(this) {
                // Calls on one instance run one at a time. The tag is matched after removing every
                // '#', so "#BTC#" and "BTC" both hit.
                if (featureMap.containsKey(tag.replaceAll("#",""))) {
                    // The data source is looked up on every call, so each parse reads the state
                    // current at that moment; a null source is treated the same as missing state.
                    BatteryDataSource batteryDataSource = BatteryDataSource.getLocalInstance(mContext,
                            BatteryState.DeviceType.WATCH);
                    BatteryState batteryState = null;
                    if(batteryDataSource != null)
                        batteryState = batteryDataSource.getState();
                    switch (featureMap.get(tag.replaceAll("#",""))) {
                        case 0:
                            // Example: a percentage of 0.873 gives round(87.3) = 87, shown as
                            // "87%"; with no state the result is "--%".
                            Object number = (batteryState != null) ?
                                    ((int) Math.round(100*batteryState.getPercentage()))
                                    : "--";
                            result = number + "%";
                            break;
                        case 1:
                            // Same rounding as BLP without the percent sign, so 0.873 gives "87".
                            result = (batteryState != null) ?
                                    String.valueOf(
                                            Math.round(
                                            100*batteryState.getPercentage())
                                    ) : "--";
                            break;
                        case 2:
                            // The stored temperature is divided by 10 before display, and the unit
                            // suffix is added even when the value is "--".
                            String degreesC = (batteryState != null) ?
                                    String.valueOf(
                                            batteryState.getTemperature()/10)
                                    : "--";
                            result = degreesC + "ºC";
                            break;
                        case 3:
                            // Fahrenheit is (temperature / 10) * 1.8 + 32, rounded, so a divided
                            // value of 30 gives 86ºF.
                            String degreesF = (batteryState != null) ?
                                    String.valueOf(
                                            Math.round((batteryState.getTemperature()/10)*1.8 + 32))
                                    : "--";
                            result = degreesF + "ºF";
                            break;
                        case 4: //time left
                            // Time left is not derived from the state; this tag always yields
                            // "--".
                            result = "--";
                            break;
                        case 5: //charging state
                            // Unlike the numeric tags, missing state falls back to the
                            // not-charging string instead of "--".
                            result = (batteryState != null) ?
                                    (batteryState.isCharging() ?
                                            mContext.getString(R.string.charging) :
                                            mContext.getString(R.string.not_charging)) :
                                    mContext.getString(R.string.not_charging)
                            ;
                            break;
                        case 6: //Temp C, number only
                            // Same value as BTC, without the unit suffix.
                            result = (batteryState != null) ?
                                    String.valueOf(batteryState.getTemperature()/10)
                                    : "--";
                            break;
                        case 7: //Temp F, number only
                            // Same value as BTI, without the unit suffix.
                            result = (batteryState != null) ?
                                    String.valueOf(
                                            Math.round(((batteryState.getTemperature()/10)*1.8 + 32)))
                                    : "--";
                            break;
                        default:
                            result = "--";
                            break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Because result is reset here, the check below never sees null, even when the tag
            // itself was null.
            result = "--";
        }
        // Applies on every path, including unknown tags passed through unchanged, so any
        // occurrence of "error" becomes "--".
        if (result.contains("error"))
            result = result.replaceAll("error", "--");
        return result;
    }
}
