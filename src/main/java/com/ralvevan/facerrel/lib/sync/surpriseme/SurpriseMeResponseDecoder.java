package com.ralvevan.facerrel.lib.sync.surpriseme;

import android.util.Log;

import com.ralvevan.facerrel.lib.sync.local.provenance.DataDecoder;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Decodes JSON-based Surprise Me response data into its "result" {@link JSONObject}.
 */
public class SurpriseMeResponseDecoder implements DataDecoder<String, JSONObject> {

    private static final String RESULT = "result";
    private static final String WATCHFACES = "watchfaces";

    /**
     * Returns null for null input, unparsable JSON, or a missing or non-object "result".
     * Exceptions are logged, not thrown.
     */
    @Override
    public JSONObject decode(String encodedData) {

        JSONObject decodedData = null;

        // If possible, decode the encoded JSON data.
        if (encodedData != null) {
            try {

                // Convert the input String to a JSON object.
                final JSONObject parsedJHONData = new JSONObject(encodedData);

                // Parse out the result data from the parsed data.
                decodedData = parsedJHONData.getJSONObject(RESULT);
                // The count is used only for the log line. A missing or non-array "watchfaces"
                // leaves it at 0 and does not change the returned object.
                int watchfaceCount = 0;
                if (decodedData.has(WATCHFACES)) {
                    try {
                        JSONArray arrayData = decodedData.getJSONArray(WATCHFACES);
                        watchfaceCount = arrayData.length();
                    } catch (Exception e) {/* Fairly safe to ignore this, don't use the global catch. */}
                }
                Log.i(SurpriseMeResponseDecoder.class.getSimpleName(),
                        "Fetched [" + watchfaceCount + "] WatchfaceInfo objects from server.");

            } catch (Exception e) {
                Log.w(SurpriseMeResponseDecoder.class.getSimpleName(), "Unable to decode response results" +
                        " due to Exception; aborting.", e);
            }
        }

        // Return the decoded JSON results.
        return decodedData;
    }

}
