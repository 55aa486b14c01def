/*
 * Resolves phone tags: PBP and PBN read the phone's battery through a remote BatteryDataSource
 * created once in the constructor, and PWL reads the wifi level held in a JSON store that update
 * fills. The store is static, so one update call feeds every instance. parse strips '#' before
 * looking the tag up.
 */
package com.ralvevan.facerrel.lib.utils.parser2.text;

import android.content.Context;

import com.ralvevan.facerrel.lib.model.BatteryState;
import com.ralvevan.facerrel.lib.sync.local.provenance.battery.BatteryDataSource;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneInterpreter {

    /**
     * Maps each tag without '#' to its case number in parse.
     */
    HashMap<String, Integer> featureMap = new HashMap<String, Integer>();

    private final BatteryDataSource batteryDataSource;

    public PhoneInterpreter(Context context) {
        featureMap.put("PBP", 0);
        featureMap.put("PBN", 1);
        featureMap.put("PWL", 2);

        batteryDataSource = BatteryDataSource.getRemoteInstance(context,
                BatteryState.DeviceType.PHONE);
    }

    /**
     * Shared by all instances; update is the only writer and getJsonData the only reader.
     */
    private static JSONObject mPhoneData;

    public void update(JSONObject jsonObject) {
        try {
            // Created on the first update even when the argument is null, so later lookups of a
            // missing key end in JSONException rather than the null check.
            if(mPhoneData == null)
                mPhoneData = new JSONObject();
            if(jsonObject != null) {
                // Only wifi_level is copied; other keys in the incoming object are ignored, and an
                // earlier value stays until a new one arrives.
                if (jsonObject.has("wifi_level")) {
                    mPhoneData.put("wifi_level", jsonObject.get("wifi_level"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public String parse(String tag){
        String result = tag;
        // Unknown tags return "bad_key" instead of the input. A null tag throws here because
        // nothing catches it.
        if (featureMap.containsKey(tag.replaceAll("#",""))) {
            BatteryState batteryState = null;
            if(batteryDataSource != null)
                batteryState = batteryDataSource.getState();
            switch (featureMap.get(tag.replaceAll("#",""))) {
                case 0:
                    // Example: 0.62 gives round(62.0) = 62 and "62%"; without state the result is
                    // "--%".
                    result = ((batteryState != null) ?
                            (int) Math.round(100*batteryState.getPercentage())
                            : "--")
                            + "%";
                    break;
                case 1:
                    result = (batteryState != null) ?
                            String.valueOf(
                                    Math.round(
                                    100* batteryState.getPercentage())
                            )
                            : "--"
                    ;
                    break;
                case 2: //Phone wifi level
                    result = getJsonData("wifi_level");
                    break;
                default:
                    break;
            }
        } else
            result = "bad_key";
        return result;
    }


    private String getJsonData(String key) {
        String result = "--";
        if (mPhoneData != null) {
            try {
                // getInt fails with JSONException when the key is missing or its value is not
                // numeric, leaving "--".
                result = Integer.toString(mPhoneData.getInt(key));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }
}
