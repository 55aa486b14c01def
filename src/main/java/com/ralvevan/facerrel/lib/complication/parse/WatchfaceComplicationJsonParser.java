package com.ralvevan.facerrel.lib.complication.parse;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.ralvevan.facerrel.lib.complication.Complication;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Contains utility methods for parsing the Complications of a WatchFace.
 */
public class WatchfaceComplicationJsonParser {

    private final Context context;

    public WatchfaceComplicationJsonParser(@NonNull final Context context) {
        this.context = context;
    }

    /**
     * This method parses a full set of watchface Complications based on an array of JSONObjects. It
     * skips any individual Complication that raises a JSONException, and does not attempt to parse
     * values for the Complications at this point.
     *
     * @param complicationsArray the JSONArray containing a set of Complication-based JSONObjects
     *                           which are to be parsed.
     * @return the List of parsed Complications.
     */
    public List<Complication> parseComplications(@NonNull final JSONArray complicationsArray) {
        final List<Complication> complications = new ArrayList<Complication>();
        // One ComplicationParser is reused for every element; it holds only the Context.
        final ComplicationParser parser = new ComplicationParser(this.context);
        for (int i = 0; i < complicationsArray.length(); i++) {
            // The try wraps each element separately. A malformed entry (non-object element, bad
            // uid, bad type or bad metadata) is logged and skipped, and later entries still parse.
            try {
                final JSONObject complicationJson = complicationsArray.getJSONObject(i);
                Log.d(WatchfaceComplicationJsonParser.class.getSimpleName(), "Attempting to parse Complication JSON: [" + complicationJson.toString(2) + "]");
                final Complication complication = parser.parse(complicationJson);
                // Entries without a valid ID or type come back null and are dropped here without
                // their index being logged. The result is never null, may be empty, and keeps the
                // array order.
                if (complication != null) {
                    complications.add(complication);
                }
            } catch (JSONException e) {
                Log.e(WatchfaceComplicationJsonParser.class.getSimpleName(), "Unable to parse complication at index [" + i + "]; skipping, some complications may not appear correctly.", e);
            }
        }
        return complications;
    }

    /**
     * This method serializes a list of Complications based on their appropriate JSON definitions in
     * the Watchface Complications schema.
     *
     * @param complications the set of Complications to serialize.
     * @return the JSONArray containing the set of serialized Complications, or <code>null</code> if
     * the set is empty.
     */
    public JSONArray parseComplications(@NonNull final Collection<? extends Complication> complications) {
        JSONArray complicationsArray = null;
        // An empty collection returns null rather than an empty array. A non-empty one returns an
        // array that may hold fewer entries, because null serializations are skipped.
        if (!complications.isEmpty()) {
            complicationsArray = new JSONArray();
            final ComplicationParser parser = new ComplicationParser(this.context);
            for (final Complication complication : complications) {
                try {
                    final JSONObject complicationJson = parser.parse(complication);
                    if (complicationJson != null) {
                        complicationsArray.put(complicationJson);
                    }
                } catch (JSONException e) {
                    Log.e(WatchfaceComplicationJsonParser.class.getSimpleName(), "Unable to parse complication to JSON, skipping; some complications may not save correctly.", e);
                }
            }
        }
        return complicationsArray;
    }
}
