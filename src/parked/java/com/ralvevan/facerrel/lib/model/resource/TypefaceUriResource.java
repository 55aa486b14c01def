package com.ralvevan.facerrel.lib.model.resource;

import android.graphics.Typeface;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.util.Log;

import java.io.File;

public class TypefaceUriResource extends UriResource<Typeface> {
    /**
     * Static factory method for creating a TypefaceUriResource from an Android File object.
     */
    public static TypefaceUriResource fromFile(File f) {
        Log.e(TypefaceUriResource.class.getSimpleName(), "Attempting to construct UriResource for File with path [" + (f != null ? f.getAbsolutePath() : "null") + "]");
        // Returns null for a null file, or when neither the given path nor its "_ttf" variant
        // exists.
        if (f != null) {
            //In some cases, we need to make a temporary change to the URI to make it load correctly; this is run iff. the target URI
            // ends in ".ttf" and that target isn't found:
            final String url = f.getAbsolutePath();
            // The "_ttf" name is tried only when the original file is missing and its path ends in
            // ".ttf". For example, "/fonts/a.ttf" becomes "/fonts/a_ttf".
            if ((f.exists() == false) && url.endsWith(".ttf"))
                f = new File(url.replace(".ttf", "_ttf"));

            //Attempt to construct a UriResource for the f provided:
            if (f.exists()) {
                //Construct the target URI for the file:
                final Uri uri = Uri.fromFile(f);
                if (uri != null) {
                    return new TypefaceUriResource(uri);
                }
            }

            //Log a warning;
            Log.e(TypefaceUriResource.class.getSimpleName(), "Couldn't construct a valid UriResource for File with last-attempted path [" + f.getAbsolutePath() + "]");
        }

        //Couldn't resolve a suitable URI:
        return null;
    }

    /**
     * Basic constructor.
     */
    public TypefaceUriResource(@NonNull Uri targetUri) {
        super(targetUri);
    }
}
