/*
 * Builds watch face preview images. The constructors pass the watch face's preview resource, draft
 * or not, to the general loader. The static fetchBitmap returns a preview synchronously: it first
 * tries the resource's in-memory bitmap, then a Picasso load of a non-blank URI source. With no
 * resource at all, it loads the bundled square preview drawable. It returns null when every path
 * fails.
 */
package com.ralvevan.facerrel.lib.utils.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.WorkerThread;
import android.util.Log;

import com.ralvevan.facerrel.lib.R;
import com.ralvevan.facerrel.lib.model.Watchface;
import com.ralvevan.facerrel.lib.model.resource.Resource;
import com.ralvevan.facerrel.lib.model.resource.UriResource;
import com.squareup.picasso.Picasso;

import java.io.IOException;

public class PreviewImageFactory extends ImageLoader {

    public PreviewImageFactory(@NonNull Context context, @NonNull Watchface watchface) {
        // Delegates with shouldUseDraft false, so the non-draft preview resource is used.
        this(context, watchface, false);
    }

    public PreviewImageFactory(@NonNull Context context, @NonNull Watchface watchface,
                               boolean shouldUseDraft) {
        super(context, watchface.getPreviewImageResource(shouldUseDraft));
    }

    /**
     * Ignores the loader's blur, size and placeholder settings, which apply only to instances.
     */
    @WorkerThread
    public static Bitmap fetchBitmap(Context context, Watchface watchface) {

        // Uses the no-argument preview lookup, separate from the draft flag the constructors pass.
        Resource<Bitmap> previewBitmapResource = watchface.getPreviewImageResource();
        if (previewBitmapResource != null) {

            Bitmap bitmap = previewBitmapResource.resolve();
            if (bitmap != null) {
                // The Resource was able to return us an in-memory bitmap directly.
                return bitmap;

            } else if (previewBitmapResource instanceof UriResource &&
                    !"".equals(((UriResource) previewBitmapResource).getSource().toString().trim())) {

                // With UriResources, avoid reloading the image each and every time and use
                // caching.  Ensure a valid preview URI was provided.
                String previewUri = ((UriResource) previewBitmapResource).getSource().toString();

                // Load the preview for the associated Watchface using Picasso.
                try {
                    // Picasso's get() blocks and throws if called on the main thread. An
                    // IOException here is logged, and the method falls through to return null.
                    return Picasso.with(context)
                            .load(previewUri)
                            .error(R.drawable.facer_preview_square)
                            .get();
                } catch (IOException e) {
                    Log.w(PreviewImageFactory.class.getSimpleName(),
                            "Encountered an unexpected exception while " +
                                    "attempting to load preview for watchface [" + watchface.getID() +
                                    "]; aborting.", e);
                }
            }
        } else {
            Log.i(PreviewImageFactory.class.getSimpleName(),
                    "Could not find image uri for watchface [" + watchface.getID() +
                            "], using default");

            // Load the default preview using Picasso.
            try {
                // The same blocking load, used only when the watch face has no preview resource.
                return Picasso.with(context)
                        .load(R.drawable.facer_preview_square)
                        .get();
            } catch (IOException e) {
                Log.w(PreviewImageFactory.class.getSimpleName(),
                        "Encountered an unexpected exception while " +
                                "attempting to load preview for watchface [" + watchface.getID() +
                                "]; aborting.", e);
            }
        }

        // Reached when a non-URI resource resolves to null, when the URI source is empty or
        // whitespace, or when either Picasso load fails.
        return null;
    }
}
