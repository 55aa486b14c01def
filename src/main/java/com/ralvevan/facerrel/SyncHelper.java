package com.ralvevan.facerrel;

import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All work happens in the constructor; the instance itself keeps nothing.
 */
public class SyncHelper {

    //SyncHelper: Reads the synced settings from the given JSON data and stores them in Preferences
    public SyncHelper(SharedPreferences mPreferences, String data, WatchFace_EAP mRenderView) {
        // Invalid JSON or a non-boolean value throws before commit(), so none of the edits are
        // saved.
        try {
            //Build a new JSON
            JSONObject mSettings = new JSONObject(data);

            //Create an editable version of the preferences
            SharedPreferences.Editor mEdit = mPreferences.edit();

            //Start Translating Settings.
            if(mSettings.has("high_framerate")) {
                // "high_framerate" is stored as "prefSmoothSeconds". If it is absent, the value is
                // reset to false, while the two compatibility keys keep their old values.
                mEdit.putBoolean("prefSmoothSeconds", mSettings.getBoolean("high_framerate"));
            } else {
                mEdit.putBoolean("prefSmoothSeconds", false);
            }

            //Also add compatibility mode settings
            if(mSettings.has("prefCompatibilityMode")) {
                mEdit.putBoolean("prefCompatibilityMode", mSettings.getBoolean("prefCompatibilityMode"));
            }

            //Also add forced-compatibility mode settings
            if(mSettings.has("prefForceCompatibilityMode")) {
                mEdit.putBoolean("prefForceCompatibilityMode", mSettings.getBoolean("prefForceCompatibilityMode"));
            }

            //Save the edits
            mEdit.commit();
        }catch(JSONException e){
            e.printStackTrace();
        }
    }
}
