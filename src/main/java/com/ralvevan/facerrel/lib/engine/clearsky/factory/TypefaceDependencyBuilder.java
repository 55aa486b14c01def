package com.ralvevan.facerrel.lib.engine.clearsky.factory;

import android.graphics.Typeface;
import android.support.annotation.NonNull;

import com.ralvevan.facerrel.lib.engine.dependency.Dependency;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An interface which is responsible for fetching the appropriate
 * {@link Typeface} to display, given some JSON layer data.
 *
 */
public interface TypefaceDependencyBuilder {
    /**
     * Builds the typeface dependency from layer JSON. The simple implementation returns null when
     * no font key resolves.
     */
    Dependency<Typeface> build(@NonNull JSONObject layerJson) throws JSONException;
}
