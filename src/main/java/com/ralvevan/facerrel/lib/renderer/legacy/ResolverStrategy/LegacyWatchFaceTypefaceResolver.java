package com.ralvevan.facerrel.lib.renderer.legacy.ResolverStrategy;

import android.graphics.Typeface;
import android.support.annotation.NonNull;

import com.ralvevan.facerrel.lib.Status;
import com.ralvevan.facerrel.lib.model.resource.ResolverStrategy;

import java.io.File;

/**
 * Looks in the shared font directory first, then in sourceDirectory.
 */
public class LegacyWatchFaceTypefaceResolver implements ResolverStrategy<Typeface>
{
    private final File sourceDirectory;

    /**
     * Basic constructor.
     * @param sourceDirectory - The directory searched when no shared Typeface exists.
     */
    public LegacyWatchFaceTypefaceResolver(final @NonNull File sourceDirectory)
    {
        //Cache parameters:
        this.sourceDirectory = sourceDirectory;
    }

    /**
     * Returns a Typeface for the specified String ID, or null if a Typeface could not be found.
     * @param resourceID - The String ID for which to return a Typeface if one exists.
     * @return The Typeface specified by the String ID, or null.
     */
    @Override
    public Typeface resolve(String resourceID)
    {

        //Look in globally shared location:
        Typeface tf = null;
        final File sharedTypeface = new File(Status.getFontDirectory(), resourceID);
        // When the shared file exists, sourceDirectory is never checked, even if loading the
        // shared file fails.
        if (sharedTypeface.exists())
        {

            //Attempt to load via global location
            try
            {
                // createFromFile can throw at runtime for a font it cannot load, so any exception
                // is turned into a null result.
                tf = Typeface.createFromFile(sharedTypeface);

                return tf;
            }

            //Catch any unchecked exceptions and return null:
            catch (final Exception e)
            {
                //Return null on error:
                return null;
            }
        } //Attempt to pick up Typeface from the source directory:
        else if (new File(sourceDirectory, resourceID).exists())
        {
            //Attempt to load the target font:
            try
            {
                tf = Typeface.createFromFile(new File(sourceDirectory, resourceID));
            }

            //Catch any unchecked exceptions and return null:
            catch (final Exception e)
            {
                //Return null on error:
                return null;
            }
        }

        // Null when neither file exists; otherwise the font loaded from sourceDirectory.
        return tf;
    }
}
