/*
 * Turns the host authority's JSON reply into a host URL string: the inherited request() builds the
 * query URL, fetches it and passes any non-null body here, returning what this parser yields.
 */
package com.ralvevan.facerrel.lib.sync;

import android.support.annotation.NonNull;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class StringParseAPIHostRequestor extends ParseAPIHostRequestor<String> {

    public static final String FIELD_URL = "url"; // JSON field holding the host URL

    public StringParseAPIHostRequestor(@NonNull String appID, @NonNull String version, boolean isApiTestEnabled) {
        super(appID, version, isApiTestEnabled);
    }

    @Override
    protected String parseResponse(@NonNull String response) {
        String url = null;
        try {
            // retrieve the url from the JSON
            url = new JSONObject(response).getString(FIELD_URL);
            if (!url.startsWith("http")) {
                url = "https://" + url;
            }
        } catch (JSONException e) {
            Log.w(StringParseAPIHostRequestor.class.getSimpleName(), ""
                            + "Failed to parse URL String from response [" + response + "; "
                            + "aborting.",
                    e);
        }

        // Null when the body is not valid JSON or has no "url" field.
        return url;
    }
}
