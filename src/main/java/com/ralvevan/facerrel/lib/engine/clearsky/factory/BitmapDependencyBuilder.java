package com.ralvevan.facerrel.lib.engine.clearsky.factory;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.ralvevan.facerrel.lib.engine.dependency.Dependency;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An interface which is responsible for fetching the appropriate
 * {@link Bitmap} to display, given some JSON layer data.
 *
 */
public interface BitmapDependencyBuilder {
    /**
     * May return null. The simple implementation does so when the ID is blank or does not resolve.
     */
    Dependency<Bitmap> build(@NonNull JSONObject layerJson, String bitmapID) throws JSONException;
}
