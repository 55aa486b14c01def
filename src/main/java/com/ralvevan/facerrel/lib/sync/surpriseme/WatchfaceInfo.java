package com.ralvevan.facerrel.lib.sync.surpriseme;

import android.graphics.Bitmap;

import com.ralvevan.facerrel.lib.model.resource.Resource;

/**
 * A basic API for storing and (optionally) manipulating watchface data.
 */
public interface WatchfaceInfo {

    /**
     * Get the watchface ID, or null if none can be obtained.
     */
    String getID();

    /**
     * Get the watchface name, or null if one cannot be recovered.
     */
    String getName();

    /**
     * Fetch a {@link Resource} object for the Surprise Me preview image.
     */
    Resource<Bitmap> getPreviewImageResource();

    /**
     * Fetch the associated Watchface Face URL, or null if one cannot be obtained.
     */
    String getWatchfaceUrl();

}
