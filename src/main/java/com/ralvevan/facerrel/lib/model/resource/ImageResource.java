package com.ralvevan.facerrel.lib.model.resource;

import android.net.Uri;
import android.support.annotation.NonNull;

/**
 * Holds one Uri that is fixed at construction and has no setter.
 */
public class ImageResource
{
    private final Uri targetUri;

    /**
     * Basic constructor.
     */
    public ImageResource(@NonNull final Uri targetUri)
    {
        this.targetUri = targetUri;
    }

    /**
     * Returns the Uri for this ImageResource.
     * @return The Uri for this ImageResource.
     */
    public Uri getURI()
    {
        return this.targetUri;
    }
}
