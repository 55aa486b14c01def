package com.ralvevan.facerrel.lib.renderer.legacy.ResolverStrategy;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;

import com.ralvevan.facerrel.lib.model.WatchfaceData;
import com.ralvevan.facerrel.lib.model.resource.ResolverStrategy;

/**
 * Wraps bitmaps from a WatchfaceData as Drawables, using the same resource IDs as
 * WatchfaceDataBitmapResolver.
 */
public class WatchfaceDataDrawableResolver implements ResolverStrategy<Drawable> {

    private final WatchfaceData watchfaceData;

    /**
     * Basic constructor.
     * @param watchfaceData The WatchfaceData for which to resolve Bitmaps.
     */
    public WatchfaceDataDrawableResolver(@NonNull final WatchfaceData watchfaceData)
    {
        this.watchfaceData = watchfaceData;
    }

    /**
     * Returns a Drawable for the specified String ID, or null if a Drawable could not be found.
     * @param resourceID - The String ID for which to return a Drawable if one exists.
     * @return The Drawable specified by the String ID, or null.
     */
    @Override
    public Drawable resolve(String resourceID) {
        final Bitmap result = this.watchfaceData.getBitmap(resourceID);
        // A missing bitmap gives null rather than an empty Drawable.
        return ( result != null ? new BitmapDrawable(result) : null);
    }
}
