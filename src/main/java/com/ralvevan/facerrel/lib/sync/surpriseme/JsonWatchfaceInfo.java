package com.ralvevan.facerrel.lib.sync.surpriseme;

import android.graphics.Bitmap;
import androidx.annotation.NonNull;
import android.util.Log;

import com.ralvevan.facerrel.lib.model.resource.ImageResourceFactory;
import com.ralvevan.facerrel.lib.model.resource.Resource;

import org.json.JSONObject;

/**
 * An implementation of {@link WatchfaceInfo} that fetches fields from JSON-derigned data stored
 * in a {@link JSONObject}.
 */
public class JsonWatchfaceInfo implements WatchfaceInfo {

    // Ids
    private static final String WATCHFACE_ID = "id";
    private static final String WATCHFACE_NAME = "name";
    private static final String WATCHFACE_PREVIEW_IMAGE = "preview";
    private static final String WATCHFACE_FACE_FILE = "face";

    // Stored JSON and internal members
    private final JSONObject watchfaceJson;

    /**
     * Constructor. Stores a reference to the provided watchface JSON.
     */
    public JsonWatchfaceInfo(@NonNull JSONObject watchfaceJson) {

        // Nothing is parsed up front. Each getter reads the JSON when called, so a missing key
        // shows up only as a null from that getter.
        this.watchfaceJson = watchfaceJson;

    }

    /**
     * The face's details as the server sent them (e.g. its "premium" flag).
     */
    public JSONObject getJson() {
        return watchfaceJson;
    }

    @Override
    public String getID() {

        // Fetch the ID from the watchface.
        String watchfaceID = null;
        // getString throws when the key is absent. The exception is logged and null is returned,
        // as WatchfaceInfo allows.
        try {
            watchfaceID = watchfaceJson.getString(WATCHFACE_ID);
        } catch (Exception e) {
            Log.w(JsonWatchfaceInfo.class.getSimpleName(), "Encountered an exception while " +
                    "attempting to read watchfaceID; aborting.", e);
        }

        return watchfaceID;
    }

    @Override
    public String getName() {

        // Fetch the name from the watchface.
        String watchfaceName = null;
        try {
            watchfaceName = watchfaceJson.getString(WATCHFACE_NAME);
        } catch (Exception e) {
            Log.w(JsonWatchfaceInfo.class.getSimpleName(), "Encountered an exception while " +
                    "attempting to read watchface name; aborting.", e);
        }

        return watchfaceName;
    }

    @Override
    public Resource<Bitmap> getPreviewImageResource() {

        // Fetch the preview URL from the watchface.
        Resource<Bitmap> previewResource = null;
        String previewUrl;
        try {
            Log.e(JsonWatchfaceInfo.class.getSimpleName(), watchfaceJson.toString(2));
            previewUrl = watchfaceJson.getString(WATCHFACE_PREVIEW_IMAGE);
            // A missing key and a failure in the factory both give a null Resource, never an
            // exception.
            previewResource = ImageResourceFactory.fromURLString(previewUrl);
        } catch (Exception e) {
            Log.w(JsonWatchfaceInfo.class.getSimpleName(), "Encountered an exception while " +
                    "attempting to read preview URL; aborting.", e);
        }

        return previewResource;
    }

    @Override
    public String getWatchfaceUrl() {

        // Fetch the watchface URL from the watchface.
        String watchfaceURL = null;
        try {
            // This reads the "face" key. If the key is absent, the result is null.
            watchfaceURL = watchfaceJson.getString(WATCHFACE_FACE_FILE);
        } catch (Exception e) {
            Log.w(JsonWatchfaceInfo.class.getSimpleName(), "Encountered an exception while " +
                    "attempting to read preview URL; aborting.", e);
        }

        return watchfaceURL;
    }
}
