/*
 * Loads the image at one URL and hands it to the image callback of the factory's fragment.
 * doInBackground fetches a MediaFile through PhotoFileLoader and yields null when no URL is given
 * or the fetch throws. onPostExecute then either starts a scaled ImageLoadRequest into the
 * callback or reports a failure with the placeholder drawable.
 */
package com.ralvevan.facerrel.ui.fragments;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.ralvevan.facerrel.R;

import unnamed.MediaFile;
import unnamed.PhotoFileLoader;
import unnamed.AsyncTaskBase;
import unnamed.Fetcher;
import unnamed.PhotoFile;
import unnamed.ImageLoadRequest;

public final class BitmapLoadTask extends AsyncTaskBase<String, Void, MediaFile<Bitmap>> {

    /**
     * Default constructor.
     *
     * @param factory The factory whose fragment receives the loaded image.
     */
    public BitmapLoadTask(ImageTaskFactory factory) {
        super();
        this.factory = factory;
    }

    @Override
    public final MediaFile<Bitmap> doInBackground(String... params) {
        MediaFile<Bitmap> toReturn = null;

        // Only the first parameter is read; a null or empty array skips the fetch and returns
        // null, which onPostExecute handles as a failure.
        if ((params != null) && (params.length > 0)) {
            final String url = params[0];
            final Fetcher<String, MediaFile<Bitmap>> photoLoader = new PhotoFileLoader(null, null);
            try {
                // Any exception from the fetch is swallowed, so a failed download also ends as
                // null.
                toReturn = (MediaFile<Bitmap>) photoLoader.fetch(url);
            } catch (Exception ex) {
                // Loading failed; null is returned.
            }
        }

        return toReturn;
    }

    public final ImageTaskFactory factory;

    @Override
    public final void onPostExecute(MediaFile<Bitmap> photoFile) {

        // Always call Super
        super.onPostExecute(photoFile);

        final FragmentActivity activity = factory.fragment.K();
        final WatchfaceImageFragment.ImageCallback callback = factory.fragment.imageCallback;

        // If we received a File, and the current Activity is still valid, try loading it.
        if ((photoFile != null) && (activity != null) && (photoFile instanceof PhotoFile)) {
            // Only a PhotoFile result with a non-null activity is loaded; any other MediaFile type
            // goes to the failure branch.
            final ImageLoadRequest request = new ImageLoadRequest(activity, (PhotoFile) photoFile);
            request.scaleEnabled = true;
            request.placeholderResId = R.drawable.watchface_prev_placeholder;
            request.errorResId = R.drawable.watchface_prev_placeholder;
            // Scaling is on, so the image is capped at 100 by 100 pixels.
            request.maxWidth = 100;
            request.maxHeight = 100;

            request.into(callback);
        } else {
            // Notify the callback that the loading failed
            // Gets the Resources instance
            final Resources resources;
            try {
                // A detached fragment throws here; the method then returns without notifying the
                // callback at all.
                resources = factory.fragment.getResources();
            } catch (IllegalStateException ex) {
                Log.w(BitmapLoadTask.class.getSimpleName(), "Could not acquire a resources instance, fragment was not attached to an activity");
                return;
            }

            callback.onLoadFailed(new Exception(),
                    resources.getDrawable(R.drawable.watchface_prev_placeholder));
        }
    }
}
