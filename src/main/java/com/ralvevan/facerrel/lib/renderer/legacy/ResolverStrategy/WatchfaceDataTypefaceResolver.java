package com.ralvevan.facerrel.lib.renderer.legacy.ResolverStrategy;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;

import com.ralvevan.facerrel.lib.model.resource.ResolverStrategy;
import com.ralvevan.facerrel.lib.typeface.TypefaceManager;

/**
 * Resolves typefaces through the TypefaceManager singleton and keeps the Context for its own
 * lifetime.
 */
public class WatchfaceDataTypefaceResolver implements ResolverStrategy<Typeface> {

    /**
     * Passed on every fetch, since TypefaceManager needs it to load fonts.
     */
    private final Context context;

    /**
     * Basic constructor.
     */
    public WatchfaceDataTypefaceResolver(@NonNull final Context context)
    {
        //Cache the Context for later utility:
        this.context = context;
    }

    /**
     * Returns a Typeface for the specified String ID, or null if a Typeface could not be found.
     * @param resourceID - The String ID for which to return a Typeface if one exists.
     * @return The Typeface specified by the String ID, or null.
     */
    @Override
    public Typeface resolve(String resourceID)
    {
        //Delegate retrieval to the singleton TypefaceManager:
        return TypefaceManager.getInstance().fetchTypeface(context, resourceID);
    }
}
