package com.ralvevan.facerrel.lib.utils.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.WorkerThread;
import android.util.Log;

import com.ralvevan.facerrel.lib.R;
import com.ralvevan.facerrel.lib.model.resource.BaseResource;
import com.ralvevan.facerrel.lib.model.resource.FileResource;
import com.ralvevan.facerrel.lib.model.resource.Resource;
import com.ralvevan.facerrel.lib.model.resource.UriResource;
import com.ralvevan.facerrel.lib.utils.image.transformation.BlurTransformation;
import com.ralvevan.facerrel.lib.utils.image.transformation.CircleTransformation;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ImageLoader {

    private static final String RESIZABLE_IMAGE_URI_PREFIX = "/original/";

    private final Context context;
    private final Resource<Bitmap> imageResource;
    private boolean shouldUseBlur = false;
    private boolean isRoundTarget = false;
    private Drawable placeholderDrawable;
    @DrawableRes private int placehoderResID = 0;
    private int targetSizeX = -1;
    private int targetSizeY = -1;
    private Drawable errorDrawable;
    @DrawableRes private int errorResID = 0;

    public ImageLoader(@NonNull Context context, Resource<Bitmap> imageResource) {
        // The Resource may be null; buildRequest then loads a fallback drawable instead of the
        // image.
        this.context = context;
        this.imageResource = imageResource;
    }

    protected Context getContext() {
        return context;
    }

    protected Resource<Bitmap> getImageResource() {
        return imageResource;
    }

    public void setBlurMode(boolean isEnabled) {
        shouldUseBlur = isEnabled;
    }

    public void setRoundTarget(boolean isRoundTarget) {
        this.isRoundTarget = isRoundTarget;
    }

    /**
     * Both sizes must be above zero to take effect; the -1 defaults, or any zero or negative size,
     * leave the image unresized and any resizable URI unchanged.
     */
    public void setTargetSize(int sizeX, int sizeY) {
        targetSizeX = sizeX;
        targetSizeY = sizeY;
    }

    /**
     * Passing 0 means no explicit placeholder; the shape-based default from
     * configureRequestOptions then stays in place.
     */
    public void setPlaceholder(@DrawableRes int drawableResID) {
        placeholderDrawable = null;
        placehoderResID = drawableResID;
    }

    public void setError(@DrawableRes int drawableResID) {
        errorDrawable = null;
        errorResID = drawableResID;
    }

    /**
     * Loads the requested image into the specified Target.
     */
    public void load(@NonNull Target imageTarget) {
        // buildRequest returns null only for a non-null resource that is not a UriResource or
        // FileResource, or whose request failed to build. A null resource always gets a fallback
        // request, so nothing is dropped silently.
        RequestCreator request = buildRequest(context, imageResource);

        if (request != null) {
            // We were able to build a request to download/load/resize the image using the default
            // mechanism.  Do that.
            request.into(imageTarget);

        } else if (imageResource != null) {
            // We were unable to build a valid Picasso request.  Manually load the image using
            // the Resource abstraction.
            loadFromResourceAsync(imageResource, imageTarget);
        }
    }

    /**
     * Loads the requested image bitmap directly and returns it.  This should be performed from a
     * Worker Thread.
     */
    @WorkerThread
    public Bitmap loadInline() {
        // Every exception, including IO failures from Picasso's get(), ends in a null result
        // rather than propagating.
        try {
            RequestCreator request = buildRequest(context, imageResource);

            if (request != null) {
                // We were able to build a request to download/load/resize the image using the default
                // mechanism.  Do that.
                return request.get();

            } else if (imageResource != null) {
                // We were unable to build a valid Picasso request.  Manually load the image using
                // the Resource abstraction.
                return loadFromResource(imageResource);
            }

        } catch (Exception e) {
            // Ignore; this will produce a null return result (no image)
        }

        return null;
    }

    protected RequestCreator buildRequest(@NonNull Context context, Resource<Bitmap> resource) {
        RequestCreator retRequest = null;

        // Load using the appropriate method on Picasso based on the type of Resource we've
        // identified.  This will facilitate downloading, cropping, and view recycling behaviors of
        // Picasso.
        Picasso picasso = Picasso.with(context.getApplicationContext());
        if (resource != null) {
            // Basic check:
            if (resource instanceof BaseResource) {
                try {
                    if (resource instanceof UriResource) {
                        UriResource<Bitmap> uriResource = (UriResource<Bitmap>) resource;

                        // If we are using a resizable image Uri.  Update to get the right image
                        // size.
                        Uri imageUri = uriResource.getSource();
                        // Rewriting the URI only happens when both target sizes are set, since the
                        // size is written into the path.
                        if (imageUri.getPath().startsWith(RESIZABLE_IMAGE_URI_PREFIX)
                                && targetSizeX > 0
                                && targetSizeY > 0) {
                            imageUri = updateUriForResizedAsset(imageUri, targetSizeX, targetSizeY);
                        }

                        // The log below prints the source URI as given, not the rewritten one.
                        retRequest = picasso.load(imageUri);
                        Log.v(ImageLoader.class.getSimpleName(), "Loading image from URI " +
                                "resource (using the default method) [" + uriResource.getSource() +
                                "]");

                    } else if (resource instanceof FileResource) {
                        FileResource<Bitmap> fileResource = (FileResource<Bitmap>) resource;
                        retRequest = picasso.load(fileResource.getSource());
                        Log.v(ImageLoader.class.getSimpleName(), "Loading image from File " +
                                "resource (using the default method) [" +
                                fileResource.getSource() + "]");
                    }

                    if (retRequest != null) {
                        // If we were able to successfully build a RequestCreator above, configure
                        // any other options for Picasso.
                        configureRequestOptions(retRequest);
                        // Options are applied only to a request that was actually built; the
                        // resize and blur settings travel with it.
                        return retRequest;
                    }

                } catch (Exception e) {
                    Log.w(PreviewImageFactory.class.getSimpleName(),
                            "Failed to load preview bitmap from resource [" +
                                    resource.getClass().getSimpleName() +
                                    "] using default mechanism; attempting " +
                                    "fall-back.",
                            e);
                }
            }

            // No usable request; the caller falls back on the Resource abstraction.
            retRequest = null;
        } else {
            Log.e(PreviewImageFactory.class.getSimpleName(),
                    "Could not load image from resource, using default");

            // Falls back to the placeholder ID, then the error ID, then the square preview when
            // both are 0.
            int fallbackRes = getFallbackRes();
            if (fallbackRes == 0) {
                // Fall back on the default preview drawable.
                fallbackRes = R.drawable.facer_preview_square;
            }

            retRequest = picasso.load(fallbackRes);

            // Configure any other options for Picasso.
            configureRequestOptions(retRequest);
        }

        return retRequest;
    }

    private Uri updateUriForResizedAsset(Uri uri, int targetSizeX, int targetSizeY) {
        Uri.Builder uriProcessor = uri.buildUpon();
        // Every occurrence of "/original" is replaced. For example, path "/original/a.png" with a
        // 200x300 target becomes "200x300/a.png".
        uriProcessor.path(uri.getPath().replace(
                "/original",
                targetSizeX + "x" + targetSizeY));
        uri = uriProcessor.build();
        return uri;
    }

    protected void loadFromResourceAsync(@NonNull final Resource<Bitmap> resource,
                                         @NonNull final Target target) {

        // Use an RxJava Observable to load the bitmap in a background thread using the internal
        // resource abstraction.
        Observable<Bitmap> observable = Observable.create(subscriber -> {
            // A null bitmap emits nothing but still completes, so the target is never called in
            // that case.
            Bitmap bitmap = loadFromResource(resource);
            if (bitmap != null) {
                subscriber.onNext(bitmap);
            }
            subscriber.onComplete();
        });

        // Subscribe on background thread, observe on Main thread.  Notify the target using
        // the onBitmapLoaded() method.

        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        bitmap -> target.onBitmapLoaded(bitmap, null),
                        e -> Log.w(ImageLoader.class.getSimpleName(),
                                "Failed to load image from resource due to Exception; no image " +
                                        "will be shown.",
                                e));
    }

    protected Bitmap loadFromResource(@NonNull Resource<Bitmap> resource) {
        // resolve() runs on the calling thread, so callers must keep this off the main thread.
        Bitmap bitmap = resource.resolve();
        // Blur is applied here by hand because this path bypasses Picasso's transformation
        // pipeline.
        if (bitmap != null && shouldUseBlur) {
            BlurTransformation blurTransformation = new BlurTransformation(
                    getContext(),
                    12f,
                    0.55f);
            bitmap = blurTransformation.transform(bitmap);
        }
        return bitmap;
    }

    /**
     * Returns the resource ID of a preferred fallback Drawable resource, in the event that we can't
     * properly load an image from the the preview resource (e.g, placeholder or error).  This may
     * also be a resource ID for a placeholder image.
     */
    protected @DrawableRes int getFallbackRes() {
        // Placeholder takes priority over error; 0 is returned only when neither is set.
        return placehoderResID != 0 ? placehoderResID : errorResID != 0 ? errorResID : 0;
    }

    protected void configureRequestOptions(@NonNull RequestCreator request) {
        // Check if we should use Blur; if so, set a Picasso transformation to do it.
        if (shouldUseBlur) {
            // Transformations run in the order added, so blur comes before the circle crop.
            request.transform(new BlurTransformation(
                    getContext(),
                    12f,
                    0.55f));
        }

        // If this is targeting a roundel, add a transformation and other options for that.
        if (isRoundTarget) {
            request.transform(new CircleTransformation());
            // These are the shape-based defaults; the explicit options below are applied
            // afterwards, so a non-zero resource ID replaces them.
            request.error(R.drawable.facer_preview_circular);
            request.placeholder(R.drawable.facer_preview_circular);
        } else {
            request.error(R.drawable.facer_preview_square);
            request.placeholder(R.drawable.facer_preview_square);
        }

        // If a target width/height was specified, resize and do a center crop.
        if (targetSizeX > 0 && targetSizeY > 0) {
            // centerCrop needs a resize to be set, so both always go together.
            request.resize(targetSizeX, targetSizeY);
            request.centerCrop();
        }

        // Set other explicitly defined options for the RequestCreator.
        if (placeholderDrawable != null) {
            request.placeholder(placeholderDrawable);
        }
        if (placehoderResID != 0) {
            request.placeholder(placehoderResID);
        }
        if (errorDrawable != null) {
            request.error(errorDrawable);
        }
        if (errorResID != 0) {
            request.error(errorResID);
        }
        // RGB_565 stores 2 bytes per pixel instead of 4 for ARGB_8888, and has no alpha channel.
        request.config(Bitmap.Config.RGB_565);
    }
}
