package com.ralvevan.facerrel.lib.complication.parse;

import android.support.annotation.NonNull;
import android.util.Log;

import com.ralvevan.facerrel.lib.complication.ComplicationType;
import com.ralvevan.facerrel.lib.complication.immutable.ImmutableComplicationType;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Utility for parsing {@link ComplicationType}s (from JSON representations, using JSONObjects).
 */
public class ComplicationTypeParser {

    // JSON keys and values for the type definition:
    public static final String TYPE = "type";
    public static final String TYPE_ARRAY = "array";
    public static final String VALUE = "value";

    public static final String COMP_TYPE_SHORT_TEXT = "SHORT_TEXT";
    public static final String COMP_TYPE_LONG_TEXT = "LONG_TEXT";
    public static final String COMP_TYPE_RANGED_VALUE = "RANGED_VALUE";
    public static final String COMP_TYPE_IMAGE = "IMAGE";
    public static final String COMP_TYPE_SMALL_IMAGE = "SMALL_IMAGE";
    public static final String COMP_TYPE_LARGE_IMAGE = "LARGE_IMAGE";

    public static final String COMP_TYPE_ICON = "ICON";

    /**
     * Must differ from every constant typeFromString maps to, since entries are filtered out by
     * this value.
     */
    public static final int FAILED_TO_PARSE_TYPE = -1;

    /**
     * Attempts to parse the first type definition object of a JSONArray.
     *
     * @param typeArray the JSONArray of type definition objects to parse.
     * @return the parsed ComplicationType, if possible;
     * returns <code>null</code> if parsing failed.
     * @throws JSONException
     */
    public ComplicationType parse(@NonNull final JSONArray typeArray) throws JSONException {
        // Only the first element is used and later type definitions are ignored. An empty array
        // yields null.
        if (typeArray.length() > 0) {
            final JSONObject complicationTypeObject = typeArray.getJSONObject(0);
            if (complicationTypeObject != null)
                return this.parse(complicationTypeObject);
        }
        return null;
    }

    /**
     * Parses a ComplicationType from a type definition object; only the "array" type is supported.
     *
     * @return the parsed ComplicationType, or <code>null</code> if parsing failed.
     */
    public ComplicationType parse(@NonNull final JSONObject complicationTypeObject) throws JSONException {
        ComplicationType complicationType = null;
        if (complicationTypeObject.has(TYPE)) {
            final String typeValue = complicationTypeObject.getString(TYPE);
            // Only "array" is understood, matched case-sensitively. Any other value yields null,
            // which ComplicationParser treats as an invalid complication.
            switch (typeValue) {
                // Parsing Specialized Types:
                case TYPE_ARRAY:
                    complicationType = this.parseTypeArray(complicationTypeObject);
                    break;

                default:
                    break;
            }
        }
        return complicationType;
    }

    /**
     * Serializing types to JSON is not supported; always returns <code>null</code>.
     */
    public JSONObject parse(@NonNull final ComplicationType complicationType) throws JSONException {
        return null;
    }

    /**
     * This is an internal (non-public) method; see parse(JSONObject) for parsing {@link ComplicationType}s from their JSON representations.
     *
     * @return a Multiple Complication Type instance, or <code>null</code> if no known types were found.
     * @throws JSONException
     */
    protected ComplicationType parseTypeArray(@NonNull final JSONObject complicationTypeObject) throws JSONException {
        ComplicationType complicationType = null;

        // Attempt to parse the array definition:
        if (complicationTypeObject.has(VALUE)) {
            // A "value" that is not an array throws JSONException rather than yielding null.
            final JSONArray arrayDef = complicationTypeObject.getJSONArray(VALUE);
            final ArrayList<Integer> types = new ArrayList<Integer>();
            // Example: ["SHORT_TEXT","ICON","FOO"] gives [3, 6], and "FOO" is logged and dropped.
            // Order is kept and duplicates are not removed, so ["ICON","IMAGE"] gives [6, 6].
            for (int i = 0; i < arrayDef.length(); i++) {
                final String type = arrayDef.getString(i);
                if (type != null) {
                    final int typeValue = this.typeFromString(type);
                    if (typeValue != FAILED_TO_PARSE_TYPE) {
                        types.add(typeValue);
                    }
                }
            }

            // Attempt to build an instance implementing the ComplicationType interface:
            if (!types.isEmpty()) {
                // If "value" was empty or every entry was unknown, no type is built and null is
                // returned.
                complicationType = new ImmutableComplicationType(types);
            }
        }
        return complicationType;
    }

    /**
     * This is an internal (non-public) method; see parse(JSONObject) for parsing {@link ComplicationType}s from their JSON representations.
     *
     * @return the complication typing constant, or {@link ComplicationTypeParser#FAILED_TO_PARSE_TYPE} if the type does not have a known mapping.
     */
    protected int typeFromString(@NonNull final String type) {
        int typeValue = FAILED_TO_PARSE_TYPE;
        // Exact, case-sensitive match; e.g. "short_text" fails.
        switch (type) {
            case COMP_TYPE_LONG_TEXT:
                // Long text data type
                typeValue = 4;
                break;

            case COMP_TYPE_SHORT_TEXT:
                // Short text data type
                typeValue = 3;
                break;

            // ICON and IMAGE are aliases for the same constant.
            case COMP_TYPE_ICON:
            case COMP_TYPE_IMAGE:
                // Icon data type
                typeValue = 6;
                break;
            case COMP_TYPE_SMALL_IMAGE:
                // Small image data type
                typeValue = 7;
                break;
            case COMP_TYPE_LARGE_IMAGE:
                // Large image data type
                typeValue = 8;
                break;

            case COMP_TYPE_RANGED_VALUE:
                // Ranged value data type
                typeValue = 5;
                break;

            // Failure to parse:
            default:
                Log.w(ComplicationTypeParser.class.getSimpleName(), "Encountered an Exception while attempting to parse ComplicationType [" + type + "]; returning failure result.");
                break;
        }
        return typeValue;
    }
}
