package com.ralvevan.facerrel.lib.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A utility class providing methods for converting a WatchStyle instance into either a JSONObject
 * instance or vice-versa.
 *
 */
public class WatchStyleFactory {

    // Static constants.
    public static final String OK_GOOGLE_POSITION       = "okGooglePosition";
    public static final String STATUS_BAR_POSITION      = "statusBarPosition";
    public static final String HAS_LARGE_PEEK_CARDS     = "hasLargePeekCards";

    /**
     * Constructs and returns a JSONObject instance representing the WatchStyle instance provided as
     * an input.
     *
     * @param watchStyle  the WatchStyle instance to be represented as a JSONObject.
     *
     * @return  a JSONObject containing all the properties of the WatchStyle instance provided as
     *          an input.
     */
    public static JSONObject toJSONObject(WatchStyle watchStyle){
        JSONObject output = new JSONObject();

        try {
            output.put(OK_GOOGLE_POSITION, watchStyle.getOkGooglePosition());
            output.put(STATUS_BAR_POSITION, watchStyle.getStatusBarPosition());
            output.put(HAS_LARGE_PEEK_CARDS, watchStyle.hasLargePeekCards());
        } catch (JSONException e) {
            // If any put fails, null is returned rather than a partially filled object.
            output = null;

            e.printStackTrace();
        }

        return output;
    }

    /**
     * Constructs and returns an ImmutableWatchStyle instance from the provided WatchStyle JSON
     * representation as a JSONObject.
     *
     * @param watchStyleJson  the WatchStyle JSON representation as a JSONObject.
     *
     * @return  an ImmutableWatchStyle instance having all the attributes specified in the JSONObject
     *          provided as input.
     */
    public static WatchStyle fromJSONObject(JSONObject watchStyleJson) {
        WatchStyle output = null;

        try {
            // Values are cast straight from get(). A missing key throws JSONException and yields
            // null. A value of another type, such as the string "1", throws ClassCastException
            // instead, and a null argument throws NullPointerException; neither is caught here.
            output = new ImmutableWatchStyle((int) watchStyleJson.get(OK_GOOGLE_POSITION),
                    (int) watchStyleJson.get(STATUS_BAR_POSITION),
                    (boolean) watchStyleJson.get(HAS_LARGE_PEEK_CARDS));
        } catch (JSONException e) {
            output = null;

            e.printStackTrace();
        }

        return output;
    }

}
