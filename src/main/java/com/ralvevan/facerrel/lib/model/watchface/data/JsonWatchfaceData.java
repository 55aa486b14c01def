package com.ralvevan.facerrel.lib.model.watchface.data;

import android.graphics.Bitmap;

import com.ralvevan.facerrel.lib.model.WatchfaceData;

import org.json.JSONArray;

import java.util.HashMap;
import java.util.Map;

/**
 * {@link WatchfaceData} read from a face file's JSON, with the bitmaps decoded beside it.
 */
public class JsonWatchfaceData implements WatchfaceData {

    private final String watchfaceID;
    private JSONArray jsonData;
    private JSONArray themeJson;
    private JSONArray complicationJson;
    private final Map<String, Bitmap> bitmaps = new HashMap<>();

    public JsonWatchfaceData(String watchfaceID) {
        this.watchfaceID = watchfaceID;
    }

    @Override
    public String getWatchfaceID() {
        return watchfaceID;
    }

    @Override
    public JSONArray getJsonData() {
        return jsonData;
    }

    public void setJsonData(JSONArray jsonData) {
        this.jsonData = jsonData;
    }

    @Override
    public JSONArray getThemeJson() {
        return themeJson;
    }

    public void setThemeJson(JSONArray themeJson) {
        this.themeJson = themeJson;
    }

    @Override
    public JSONArray getComplicationJson() {
        return complicationJson;
    }

    public void setComplicationJson(JSONArray complicationJson) {
        this.complicationJson = complicationJson;
    }

    public void addBitmap(String id, Bitmap bitmap) {
        bitmaps.put(id, bitmap);
    }

    /** Frees the decoded bitmaps; the data is not drawn after this. */
    public void recycle() {
        for (Bitmap bitmap : bitmaps.values()) {
            if (bitmap != null) {
                bitmap.recycle();
            }
        }
        bitmaps.clear();
    }
}
