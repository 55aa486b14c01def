package com.ralvevan.facerrel.lib.renderer.legacy.ResolverStrategy;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.util.Log;

import com.ralvevan.facerrel.lib.file.extraction.BitmapFileExtractionProtocol;
import com.ralvevan.facerrel.lib.model.resource.ResolverStrategy;

import java.io.File;

/**
 * Loads bitmaps from files in a single source directory, keyed by resource ID. No target
 * dimensions are set on the extractor here.
 */
public class LegacyWatchFaceBitmapResolver implements ResolverStrategy<Bitmap> {
    private final File sourceDirectory;
    private final boolean isProtected;
    /**
     * Stays 0 until setDesiredWidth is called.
     */
    private int desiredWidth = 0;

    /**
     * Basic constructor.
     * @param sourceDirectory - The directory from which Bitmaps are loaded.
     */
    public LegacyWatchFaceBitmapResolver(@NonNull final File sourceDirectory, boolean isProtected) {
        //Cache parameters:
        this.sourceDirectory = sourceDirectory;
        this.isProtected = isProtected;
    }

    /**
     * Sets the width for the Bitmaps returned by this LegacyWatchFaceBitmapResolver.
     * @param width - The desired width for the Bitmaps.
     */
    public synchronized void setDesiredWidth(int width)
    {
        // Synchronized, so a width set on one thread is visible to getDesiredWidth on another.
        this.desiredWidth = width;
    }

    /**
     * Returns the desired width for the Bitmaps returned by this LegacyWatchFaceBitmapResolver or 0.
     * @return The desired width for the Bitmaps returned by this LegacyWatchFaceBitmapResolver or 0.
     */
    protected synchronized int getDesiredWidth()
    {
        return this.desiredWidth;
    }

    /**
     * Returns a Bitmap for the specified String ID, or null if a Bitmap could not be found.
     * @param resourceID - The String ID for which to return a Bitmap if one exists.
     * @return The Bitmap specified by the String ID, or null.
     */
    @Override
    public Bitmap resolve(String resourceID) {
        // resourceID is used as a path relative to sourceDirectory.
        final File bitmapFile = new File(this.sourceDirectory, resourceID);

        //Attempt to load the Bitmap from the specified File:
        Bitmap target = null;
        // A missing file returns null without any decode attempt.
        if (bitmapFile.exists()) {
            //Perform some debug logging:
            Log.w(this.getClass().getSimpleName(), "Attempting to load bitmap data for resource [" + resourceID +
                    "] from location [" + bitmapFile.getPath() + "] the file [" + (bitmapFile.exists() ? "exists" : "does not exist") + "].");

            //Construct a file extraction protocol:
            final BitmapFileExtractionProtocol extractor = new BitmapFileExtractionProtocol();

            //Extract & return the Bitmap:
            target = extractor.extract(bitmapFile);
        } else
            Log.w(this.getClass().getSimpleName(), "Could not load bitmap data for resource [" + resourceID +
                    "] from location [" + bitmapFile.getPath() + "] the file [" + (bitmapFile.exists() ? "exists" : "does not exist") + "]; returning null.");
        // Null when the file is missing or extraction failed.
        return target;
    }
}
