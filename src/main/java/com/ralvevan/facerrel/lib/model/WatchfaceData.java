package com.ralvevan.facerrel.lib.model;

import org.json.JSONArray;

/**
 * The render data of one face: its layers (watchface.json), its theme options (options.json) and
 * its complication slots (complications.json), each null when the face has none.
 */
public interface WatchfaceData {

    String getWatchfaceID();

    JSONArray getJsonData();

    JSONArray getThemeJson();

    JSONArray getComplicationJson();
}
