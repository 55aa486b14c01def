package com.ralvevan.facerrel.lib.complication.parse;

import android.content.ComponentName;
import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.ralvevan.facerrel.lib.complication.ComplicationDefault;
import com.ralvevan.facerrel.lib.complication.ComplicationType;
import com.ralvevan.facerrel.lib.complication.SystemComplicationDefault;
import com.ralvevan.facerrel.lib.complication.provider.WeatherConditionComplicationProviderService;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Utility for parsing {@link ComplicationDefault}s (from JSON representations, using
 * JSONObjects).
 */
public class ComplicationDefaultParser {

    // JSON keys for Complication Default properties:
    public static final String TYPE = "default";

    // Internal JSON Values for representing various Default Types (mapped using this parser).
    public static final String TYPE_BATTERY = "BATTERY";
    public static final String TYPE_NEXT_EVENT = "NEXT_EVENT";
    public static final String TYPE_SUN = "SUN";
    public static final String TYPE_STEP_COUNT = "STEPS";
    public static final String TYPE_DATE = "DATE";
    @Deprecated
    public static final String TYPE_WEATHER_CONDITION = "WEATHER_CONDITION";

    /**
     * Sentinel meaning "no mapping". Every constant returned by providerServiceConstantForType
     * must be non-zero, or parse would treat that type as unknown.
     */
    public static final int NO_COMPLICATION_DEFAULT = 0;

    private final Context context;

    private final int complicationID;

    private final ComplicationType complicationType;

    public ComplicationDefaultParser(@NonNull final Context context, final int complicationID, @NonNull final ComplicationType complicationType) {
        this.context = context;

        this.complicationID = complicationID;

        this.complicationType = complicationType;
    }

    /**
     * Parses a {@link ComplicationDefault} from the given Complication JSON.
     *
     * @return the parsed default, or <code>null</code> if no supported default was specified.
     */
    public ComplicationDefault parse(@NonNull final JSONObject defaultJson) throws JSONException {
        // The object passed in is the whole complication JSON. This parser's TYPE key, "default",
        // is the same key ComplicationParser.DEFAULT checks, so the default must be a plain string
        // directly on the complication, e.g. {"uid":1,"default":"BATTERY",...}.
        final String defaultType = this.parseType(defaultJson);

        if (defaultType != null) {
            // This will coerce the default type from the JSON property to the system provider
            // service type.
            final int type = this.providerServiceConstantForType(defaultType);

            // Unknown strings end here, including the deprecated WEATHER_CONDITION, which has no
            // constant below. They fall through to the warning and a null result.
            if (type != NO_COMPLICATION_DEFAULT) {
                // System defaults always use the short text data type (3).
                return new SystemComplicationDefault(this.complicationID, 3, type);
            }
        }
        Log.w(ComplicationDefaultParser.class.getSimpleName(), "No complication default was set for ComplicationID: [" + complicationID + "]");
        return null;
    }

    /**
     * Serializing defaults to JSON is not supported; always returns <code>null</code>.
     */
    public JSONObject parse(@NonNull final ComplicationDefault def) throws JSONException {
        return null;
    }

    /**
     * This is an internal (non-public) method; see parse(JSONObject) for parsing {@link ComplicationDefault}s from their JSON representations.
     *
     * @return the default type to use, or <code>null</code> if no default type could be determined.
     * @throws JSONException
     */
    protected String parseType(@NonNull final JSONObject defaultJson) throws JSONException {
        Log.d(ComplicationDefaultParser.class.getSimpleName(), "Parsing Complication Default Type for Complication [" + complicationID + "], with JSON: [" + defaultJson + "]");
        String defaultType = null;
        if (defaultJson.has(TYPE)) {
            defaultType = defaultJson.getString(TYPE);
            Log.d(ComplicationDefaultParser.class.getSimpleName(), "Found Complication Default Type [" + defaultType + "] for Complication [" + this.complicationID + "]");
        }
        return defaultType;
    }

    /**
     * Returns a new ComponentName instance referencing the appropriate provider Service for a
     * particular Complication default type.
     *
     * @param defaultType the type constant for the default system Complication type.
     * @return the ComponentName instance for the service, or <code>null</code> if there is none.
     */
    protected ComponentName providerServiceForType(@NonNull final String defaultType) {
        // Check the type for the default:
        ComponentName componentName = null;
        // Only WEATHER_CONDITION yields a ComponentName. Every other type returns null, including
        // the types that parse maps to system providers.
        switch (defaultType) {
            case ComplicationDefaultParser.TYPE_WEATHER_CONDITION:
                componentName = new ComponentName(this.context.getApplicationContext(), WeatherConditionComplicationProviderService.class);
                break;
        }
        return componentName;
    }

    /**
     * Returns a system provider constant for a particular Complication default type.
     *
     * @param defaultType the type constant for the default system Complication type.
     * @return the system provider constant, or {@link #NO_COMPLICATION_DEFAULT} if the type is unknown.
     */
    protected int providerServiceConstantForType(@NonNull final String defaultType) {
        // Check the type for the default:
        int constant = NO_COMPLICATION_DEFAULT;
        // Matching is exact and case-sensitive, so "battery" or " BATTERY" gives
        // NO_COMPLICATION_DEFAULT.
        switch (defaultType) {
            case ComplicationDefaultParser.TYPE_SUN:
                // Sunrise / sunset provider
                constant = 12;
                break;
            case ComplicationDefaultParser.TYPE_BATTERY:
                // Watch battery provider
                constant = 1;
                break;
            case ComplicationDefaultParser.TYPE_NEXT_EVENT:
                // Next event provider
                constant = 9;
                break;
            case ComplicationDefaultParser.TYPE_STEP_COUNT:
                // Step count provider
                constant = 4;
                break;
            case ComplicationDefaultParser.TYPE_DATE:
                // Date provider
                constant = 2;
                break;
        }
        return constant;
    }
}
