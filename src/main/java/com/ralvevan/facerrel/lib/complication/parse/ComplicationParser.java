package com.ralvevan.facerrel.lib.complication.parse;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.ralvevan.facerrel.R;
import com.ralvevan.facerrel.lib.complication.BaseComplication;
import com.ralvevan.facerrel.lib.complication.Complication;
import com.ralvevan.facerrel.lib.complication.ComplicationDefault;
import com.ralvevan.facerrel.lib.complication.ComplicationMetadata;
import com.ralvevan.facerrel.lib.complication.ComplicationType;
import com.ralvevan.facerrel.lib.complication.ComplicationValueFactory;
import unnamed.PlatformManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Utility for parsing {@link Complication}s (from JSON representations, using JSONObjects).
 */
public class ComplicationParser {

    // Placeholders for Complication Text:
    public static final String COMP_VALUE_DEFAULT_TEXT = "--";
    /**
     * Drawable resource used as the preview icon, paired with COMP_VALUE_DEFAULT_TEXT, on phones
     * only.
     */
    public static final int COMP_VALUE_DEFAULT_DRAWABLE = R.drawable.complicationplaceholder;

    // JSON keys for Complication properties:
    public static final String ID = "uid";
    public static final String NAME = "name";
    public static final String TYPE = "type";
    public static final String DEFAULT = "default";
    public static final String METADATA = "metadata";

    private final Context context;

    public ComplicationParser(@NonNull final Context context) {
        this.context = context;
    }

    /**
     * Parses a {@link Complication} from its JSON representation.
     *
     * @return the parsed Complication, or <code>null</code> if no valid ID and type were found.
     */
    public Complication parse(@NonNull final JSONObject complicationJSON) throws JSONException {
        Log.d(ComplicationParser.class.getSimpleName(), "Parsing complication from JSON: [" + complicationJSON.toString() + "]");
        // A missing uid gives -1. A uid that can't be read as an int makes getInt throw, which
        // aborts this whole complication instead of returning null.
        final int id = this.parseComplicationID(complicationJSON);
        final String name = this.parseComplicationName(complicationJSON);
        final ComplicationType type = this.parseType(complicationJSON);
        final ComplicationMetadata metadata = this.parseMetadata(complicationJSON);

        // If a valid type couldn't be parsed, don't attempt to parse a default.
        final ComplicationDefault defaultType = (type == null) ? null : this.parseDefault(complicationJSON, id, type);

        Complication complication;
        // A uid of 0 is accepted. Only a negative ID (including the -1 for a missing uid) or a
        // type with no known data types rejects the complication. The name, default and metadata
        // may each still be null.
        if (id >= 0 && type != null) {
            // We should have a valid ID and ComplicationType at this point to try constructing the Complication.
            complication = new BaseComplication(id, name, type, defaultType, metadata);

            // When running on a phone, assign a placeholder value for previews.
            final PlatformManager pm = PlatformManager.getInstance(this.context);
            // The constant comes first in equals, so a null current device counts as not a phone
            // and no placeholder value is set.
            if (PlatformManager.DeviceType.PHONE.equals(pm.getCurrentDevice())) {
                complication.setValue(ComplicationValueFactory.from(COMP_VALUE_DEFAULT_TEXT, null, COMP_VALUE_DEFAULT_DRAWABLE));
                Log.d(ComplicationParser.class.getSimpleName(), "Constructed a Pre-built Complication Value for ComplicationID: [" + complication.getID() + "].");
            }
        } else {
            complication = null;
            Log.e(ComplicationParser.class.getSimpleName(), "Failed to parse Complication from JSON: " + complicationJSON);
        }
        return complication;
    }

    /**
     * Serializing Complications to JSON is not supported; always returns <code>null</code>.
     */
    public JSONObject parse(@NonNull final Complication complication) throws JSONException {
        return null;
    }

    /**
     * This is an internal (non-public) method; see parse(JSONObject) for parsing {@link Complication}s from their JSON representations.
     *
     * @return the Complication ID, or -1 indicating that the ID wasn't specified.
     * @throws JSONException
     */
    protected int parseComplicationID(@NonNull final JSONObject complicationJson) throws JSONException {
        return (complicationJson.has(ID)) ? complicationJson.getInt(ID) : -1;
    }

    /**
     * This is an internal (non-public) method; see parse(JSONObject) for parsing {@link Complication}s from their JSON representations.
     *
     * @return the Complication Name, or <code>null</code> if a name was not specified.
     * @throws JSONException
     */
    protected String parseComplicationName(@NonNull final JSONObject complicationJson) throws JSONException {
        return (complicationJson.has(NAME)) ? complicationJson.getString(NAME) : null;
    }

    /**
     * This is an internal (non-public) method; see parse(JSONObject) for parsing {@link Complication}s from their JSON representations.
     *
     * @return the ComplicationType to use, or <code>null</code> if a valid specifier for a
     * ComplicationType couldn't be parsed from the Complication JSON.
     * @throws JSONException
     */
    protected ComplicationType parseType(@NonNull final JSONObject complicationJson) throws JSONException {
        ComplicationType type = null;
        // A missing "type" key yields null, which makes parse return null without throwing.
        if (complicationJson.has(TYPE)) {
            final ComplicationTypeParser typeParser = new ComplicationTypeParser();
            try {
                // First, attempt to parse a single JSONObject:
                JSONObject typeJson = complicationJson.getJSONObject(TYPE);
                // A JSONException from the type parser itself (e.g. a "value" that isn't an array)
                // is also caught below. getJSONArray then fails on the object, and its exception
                // is the one that leaves this method.
                type = typeParser.parse(typeJson);
            } catch (JSONException e) {
                // If that didn't work, assume we have an array, and try deserializing again:
                JSONArray typeJson = complicationJson.getJSONArray(TYPE);
                type = typeParser.parse(typeJson);
            }
        }
        return type;
    }

    /**
     * This is an internal (non-public) method; see parse(JSONObject) for parsing {@link Complication}s from their JSON representations.
     *
     * @return the ComplicationMetadata to use, or <code>null</code> if no metadata was found in the
     * Complication JSON.
     * @throws JSONException
     */
    protected ComplicationMetadata parseMetadata(@NonNull final JSONObject complicationJson) throws JSONException {
        ComplicationMetadata metadata = null;
        if (complicationJson.has(METADATA)) {
            // A "metadata" value that isn't an object throws and drops the whole complication; it
            // is not treated as absent.
            final JSONObject metaJson = complicationJson.getJSONObject(METADATA);
            metadata = new ComplicationMetadataParser().parse(metaJson);
        }
        return metadata;
    }

    /**
     * This is an internal (non-public) method; see parse(JSONObject) for parsing {@link Complication}s from their JSON representations.
     *
     * @return the ComplicationDefault instance to use, or <code>null</code> if a valid default
     * configuration was not included in the Complication JSON.
     * @throws JSONException
     */
    protected ComplicationDefault parseDefault(
            @NonNull final JSONObject complicationJson,
            int complicationID,
            @NonNull final ComplicationType complicationType) throws JSONException {
        ComplicationDefault defaultConfig = null;
        if (complicationJson.has(DEFAULT)) {
            final ComplicationDefaultParser defaultParser = new ComplicationDefaultParser(this.context, complicationID, complicationType);
            // The full complication JSON is passed here, not the "default" value.
            // ComplicationDefaultParser looks up the "default" key itself.
            defaultConfig = defaultParser.parse(complicationJson);
        }
        return defaultConfig;
    }
}
