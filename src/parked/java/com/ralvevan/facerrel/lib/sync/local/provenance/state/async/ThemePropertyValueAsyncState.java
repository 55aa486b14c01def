package com.ralvevan.facerrel.lib.sync.local.provenance.state.async;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.google.gson.Gson;
import com.ralvevan.facerrel.lib.engine.theme.ThemePropertyValue;
import com.ralvevan.facerrel.lib.engine.theme.parse.ThemePropertyValueParser;
import com.ralvevan.facerrel.lib.sync.tizen.TizenServiceManager;
import com.ralvevan.facerrel.lib.sync.tizen.sync.TizenThemeData;
import com.ralvevan.facerrel.lib.sync.tizen.sync.TizenThemeMessage;
import com.ralvevan.facerrel.lib.utils.PlatformManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * {@link ManagedAsyncPreferenceState<T>} implementation for synchronizing {@link List<ThemePropertyValue<String>>}
 */
public class ThemePropertyValueAsyncState extends ManagedAsyncPreferenceState<List<ThemePropertyValue<String>>> {

    /**
     * Log TAG
     */
    public final static String TAG = ThemePropertyValueAsyncState.class.getSimpleName();

    /**
     * Constructor with {@link Context} and {@param preferenceKey}
     *
     * @param preferenceKey
     */
    public ThemePropertyValueAsyncState(@NonNull Context context,
                                        @NonNull String preferenceKey) {
        super(context, preferenceKey);
    }

    /**
     * Synchronously retrieve the string value for a {@link ThemePropertyValue<String>} from
     * the current list of property values for this theme instance. Thread safe.
     *
     * {@param propertyID} is the ID of the ThemePropertyValue for which the value is being
     * requested.
     *
     * Returns the end result
     *
     * @param propertyID
     * @return
     */
    public synchronized String getPropertyValue(String propertyID) {

        // Synchronized on this instance, the same monitor used by setPropertyValue and
        // getPropertyValueByID.
        ThemePropertyValue<String> property = getPropertyValueByID(propertyID);
        return property != null ? property.getValue() : null;
    }

    /**
     * Synchronously set the string value for a {@link ThemePropertyValue<String>} within the
     * existing list of property values for this theme instance. Thread safe.
     *
     * If {@param propertyID} does not exist in the current the collection of property values,
     * this method makes no changes to the state.
     *
     * @param propertyID
     */
    public synchronized void setPropertyValue(String propertyID, String newValue) {

        ThemePropertyValue<String> property = getPropertyValueByID(propertyID);

        // The whole list is re-set below even when no property matches, so an unknown ID still
        // saves and syncs the unchanged list.
        if(property != null) {
            property.setValue(newValue);
        }

        //  Re-set the entire state to the existing value to trigger persistence / Wearable sync
        set(get());
    }

    /**
     * Synchronously retrieve the default string value for a {@link ThemePropertyValue<String>}
     * from the current list of existing property values for this theme instance. Thread safe.
     *
     * {@param propertyID} is the ID of the {@link ThemePropertyValue<String>} for which the
     * default value is being requested.
     *
     * Returns the end result
     *
     * @param propertyID
     * @return
     */
    public String getDefaultPropertyValue(String propertyID) {

        // This method is not synchronized itself, but the lookup it calls is.
        ThemePropertyValue<String> property = getPropertyValueByID(propertyID);
        return property != null ? property.getDefaultValue() : null;
    }

    /**
     *
     * Retrieve a specific {@link ThemePropertyValue<String>} by it's ID from the current
     * list of existing property values for this theme instance. Thread safe.
     *
     * {@param propertyID} is the ID of the {@link ThemePropertyValue<String>} for which the
     * default value is being requested.
     *
     * Returns the end result
     *
     * @param propertyID
     * @return
     */
    protected synchronized ThemePropertyValue<String> getPropertyValueByID(String propertyID) {

        ThemePropertyValue<String> result = null;

        if(propertyID != null) {

            List<ThemePropertyValue<String>> propertyValues = get();

            if(propertyValues != null && !propertyValues.isEmpty()) {
                for(ThemePropertyValue<String> property : propertyValues) {
                    // The first property with a matching ID wins; later duplicates are never
                    // returned. Every element must have a non-null ID, or equals throws.
                    if(property.getID().equals(propertyID)) {
                        result = property;
                        break;
                    }
                }
            }
        }

        return result;
    }

    @Override
    protected void sync(List<ThemePropertyValue<String>> state) {

        //  On Android the default sync is used; on any other platform the theme data
        //  is sent directly from here through the Tizen service.

        PlatformManager pm = PlatformManager.getInstance(context);
        PlatformManager.Platform platform = pm.getCurrentPlatform();

        // Every non-Android platform takes the Tizen theme path here. The base class, by contrast,
        // syncs only ANDROID and TIZEN.
        if(platform == PlatformManager.Platform.ANDROID) {
            super.sync(state);
        }
        else {
            try {
                // This is null if any property's value or default is not an integer string, and
                // then nothing is sent at all.
                List<TizenThemeData>  TizenState = convertToTizenState(getPreferenceKey(),state);

                if(TizenState != null) {

                    /**
                     * Pass the above ThemeList Object to TizenThemeData
                     */
                    TizenThemeMessage themeMSG = new TizenThemeMessage(TizenState);

                    /***
                     * Convert themeMSG into JSON
                     */
                    Gson gson = new Gson();
                    String themeJSONMsg = gson.toJson(themeMSG);

                    /**
                     * Now we are ready to send the message
                     */
                    Log.e(ThemePropertyValueAsyncState.class.getSimpleName(),"Sending Theme Data to TIZEN [" + themeJSONMsg + "]");

                    TizenServiceManager.getInstance(context, null).sendMessage(themeJSONMsg);
                }

            } catch (JSONException e) {
                Log.e(TAG, "Failed to build theme data for sync", e);
            }
        }
    }

    /**
     * Builds one entry per property, in list order. Each value and default must be a decimal int
     * color.
     */
    private static List<TizenThemeData> convertToTizenState(String prefKey, List<ThemePropertyValue<String>> state) throws JSONException {

        TizenThemeData tizenColor = null;
        List<TizenThemeData> tzd = new ArrayList<>();

        for(int index=0; index < state.size(); index++) {

            ThemePropertyValue<String> themePropVal = state.get(index);

            /**
             * Create TizenThemeData Object
             */

            try {
                // For example, a value of "255" is sent as "#0000FF".
                tizenColor = new TizenThemeData(prefKey,themePropVal.getID(),themePropVal.getType().toString(),colorIntToHex(Integer.valueOf(themePropVal.getValue())),colorIntToHex(Integer.valueOf(themePropVal.getDefaultValue())),themePropVal.getLastModifiedMillis());
                tzd.add(tizenColor);
            }
            catch (NumberFormatException nfe) {
                tzd = null;
                break;
            }
        }
        return tzd;
    }

    private static String colorIntToHex(int color) {
        // Keeps the low 24 bits and drops alpha, padding to six hex digits. For example -1
        // (0xFFFFFFFF) becomes "#FFFFFF" and -16776961 (0xFF0000FF) becomes "#0000FF".
        return String.format("#%06X", 0xFFFFFF & color);
    }

    @Override
    public String convertStateToString(List<ThemePropertyValue<String>> state) {
        String result = null;

        // A null or empty list stores null, which removes the key. Properties the parser rejects
        // are left out of the array.
        if(state != null && !state.isEmpty()) {
            JSONArray array = new JSONArray();
            ThemePropertyValueParser parser = new ThemePropertyValueParser();

            for(ThemePropertyValue<String> value : state) {
                try {
                    JSONObject json = parser.parse(value);
                    array.put(json);
                } catch(JSONException e) {
                }
            }

            result = array.toString();
        }

        return result;
    }

    @Override
    public List<ThemePropertyValue<String>> convertStringToState(String savedString) {

        List<ThemePropertyValue<String>> result = null;

        if(savedString != null) {
            try {
                JSONArray array = new JSONArray(savedString);

                // An empty array "[]" loads as null, matching how an empty list is saved.
                if(array.length() > 0) {
                    result = new ArrayList<>();
                    ThemePropertyValueParser parser = new ThemePropertyValueParser();

                    for(int i = 0; i < array.length(); i++) {
                        JSONObject json = array.getJSONObject(i);
                        ThemePropertyValue<String> value = parser.parse(json);

                        // Elements the parser returns null for are skipped. A non-object element
                        // or malformed JSON throws instead and discards the whole result.
                        if(value != null) {
                            result.add(value);
                        }
                    }
                }
            } catch(JSONException e) {
                result = null;
            }
        }

        return result;
    }
}
