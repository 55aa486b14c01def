package com.ralvevan.facerrel.lib.renderer.legacy.ResolverStrategy;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.ralvevan.facerrel.lib.model.WatchfaceData;
import com.ralvevan.facerrel.lib.model.resource.ResolverStrategy;

/**
 * Adapts a WatchfaceData to ResolverStrategy. Resource IDs go to its getBitmap unchanged, so any
 * null result comes from WatchfaceData.
 */
public class WatchfaceDataBitmapResolver implements ResolverStrategy<Bitmap> {
    final WatchfaceData watchfaceData;

    /**
     * Basic constructor.
     * @param watchfaceData The WatchfaceData for which to resolve Bitmaps.
     */
    public WatchfaceDataBitmapResolver(@NonNull final WatchfaceData watchfaceData)
    {
        this.watchfaceData = watchfaceData;
    }

    /**
     * Returns a Bitmap for the specified String ID, or null if a Bitmap could not be found.
     * @param resourceID - The String ID for which to return a Bitmap if one exists.
     * @return The Bitmap specified by the String ID, or null.
     */
    @Override
    public Bitmap resolve(String resourceID)
    {
        //Return a Bitmap from this WatchfaceData:
        return this.watchfaceData.getBitmap(resourceID);
    }
}
