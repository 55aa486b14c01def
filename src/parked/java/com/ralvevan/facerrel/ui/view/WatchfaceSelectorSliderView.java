package com.ralvevan.facerrel.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.ralvevan.facerrel.R;
import com.ralvevan.facerrel.lib.model.resource.Resource;
import com.ralvevan.facerrel.lib.ui.view.RippleSliderView;
import com.ralvevan.facerrel.lib.utils.image.ImageLoader;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

/**
 * A BaseSliderView subclass, WatchfaceSelectorSliderView corresponds to a slider-slide which
 * represents a single watchface, and creates a corresponding slider view based on that watchface's
 * preview image.
 */
public class WatchfaceSelectorSliderView extends RippleSliderView {

    /**
     * The ImageViewTarget instance associated with the view.
     */
    private ImageViewTarget target;

    /**
     * The Bitmap Resource wrapper for the image resource associated with this view.
     */
    private Resource<Bitmap> bitmapResource;

    /**
     * An isHighlighted flag which determines whether the view should be rendered highlighted.
     */
    private boolean isHighlighted = false;

    /**
     * The root view most recently inflated for this slider-view.
     */
    private View rootView;

    /**
     * Constructs a new WatchfaceSelectorSliderView with the given Context.
     *
     * @param context The Context in which to construct the new View.
     */
    public WatchfaceSelectorSliderView(Context context) {
        // image() and setHighlighted() only store their values. They take effect on the next
        // getView or rebindView.
        super(context);
    }

    /**
     * Facilitates setup of the image Bitmap resource for this view.
     *
     * @param bitmapResource The Bitmap Resource wrapper for the image resource to associate
     *                       with this view.
     */
    public synchronized void image(Resource<Bitmap> bitmapResource) {

        // Set the given image resource as active:
        this.bitmapResource = bitmapResource;
    }

    /**
     * Facilitates setup of the highlighted flag which determines whether the image should appear
     * to be highlighted.
     *
     * @param highlighted True if and only if the contained watchface is the watchface which
     *                    is the currently active watchface.
     */
    public synchronized void setHighlighted(boolean highlighted) {

        // Set the highlighted flag:
        this.isHighlighted = highlighted;
    }

    /**
     * @return The view which corresponds to this slider-view, as it should appear on-screen.
     */
    @Override
    public synchronized View getView() {

        // Inflate and capture a new rootView instance:
        rootView = LayoutInflater.from(getContext()).inflate(getLayoutID(), null);

        // Apply event listeners for these views:
        rebindView();

        // Return the rootView:
        return rootView;
    }

    /**
     * @return The ID of the layout resource which should be used as the source for this View.
     */
    protected @LayoutRes int getLayoutID() {

        // This layout must contain ripple_view as an ImageView, because rebindView casts it.
        // highlight_view and loading_bar are optional.
        return R.layout.view_watchface_selector_slider;
    }

    /**
     * @return The current rootView instance which contains all of the views in a slider-slide.
     */
    protected synchronized View getRootView() {

        // Each getView inflates a fresh root and replaces this reference. Only the latest root
        // receives spinner changes. The reference is null before the first getView.
        return rootView;
    }

    /**
     * Rebinds the current rootView content. Updates any content changes which may be bound in.
     */
    protected synchronized void rebindView() {

        // If an active rootView instance exists:
        if (rootView != null) {
            // Retrieve the ImageView which the image bitmap will be applied to:
            ImageView target = (ImageView)rootView.findViewById(R.id.ripple_view);

            // Apply event listeners for these views:
            bindEventAndShow(rootView, target);
        }
    }

    /**
     * A null targetImageView still gets the click listener, but neither highlight nor image is
     * applied.
     */
    @Override
    protected void bindEventAndShow(final View v, ImageView targetImageView) {
        if (v != null) {
            // Reference to self:
            final WatchfaceSelectorSliderView view = this;

            // Apply the relevant click listener to the rootview:
            v.setOnClickListener(new View.OnClickListener() {
                // The listener field is read at click time, so a listener set after binding still
                // takes effect. If it is null, the tap is ignored.
                @Override
                public void onClick(View v) {

                    // Perform a click action:
                    if (mOnSliderClickListener != null) {
                        // view refers to this slider, so the listener receives the slider itself
                        // rather than the clicked root view.
                        mOnSliderClickListener.onSliderClick((BaseSliderView) view);
                    }
                }
            });

            // If a non-null targetImageView was found:
            if (targetImageView != null) {

                // Apply the current highlight setting:
                applyHighlight(v, isHighlighted);

                // Load the ideally-placed image into the sliderview:
                loadImage(v, targetImageView);
            }
        }
    }

    /**
     * Facilitates highlighting of the current rootView, while accounting for additional inner
     * views, e.g. the sliderview's highlight view.
     *
     * @param rootView The rootView to apply this highlight setting to.
     * @param isHighlighted True if highlight should be activated, or false if it should be
     *                   deactivated.
     */
    protected synchronized void applyHighlight(@NonNull View rootView, boolean isHighlighted) {

        // The highlight subview, if found:
        View subview = null;

        // If the rootView exists:
        if (rootView != null) {
            // Retrieve the highlightView subview:
            subview = rootView.findViewById(getHighlightViewID());

            // If the subview exists:
            if (subview != null) {

                // Show or hide the highlight subview according to the highlighting setting:
                subview.setVisibility(isHighlighted ? View.VISIBLE : View.INVISIBLE);
            }
        }
    }

    /**
     * @return The ID of the inner view which displays the highlightView for this slider-slide.
     */
    protected @IdRes int getHighlightViewID() {

        // Return the custom ID:
        return R.id.highlight_view;
    }

    /**
     * Loads an image into the target image view contained within the given root view.
     *
     * @param rootView The rootview containing the indicated target image view.
     * @param targetImageView The ImageView instance which should receive the image resource.
     */
    protected synchronized void loadImage(@NonNull View rootView, @NonNull ImageView targetImageView) {

        // Capture the current context:
        Context context = getContext();

        // Add an empty target to this slider-view for onscreen-loading:
        this.target = createImageTarget(rootView, targetImageView);

        // Confirm that both the context and the bitmap Resource exist:
        if (context != null && bitmapResource != null) {

            // Capture the smaller of the height and width dimensions:
            // Target Height will always mirror target width
            int targetLength = Math.min(targetImageView.getHeight(), targetImageView.getWidth());

            // Debug log:
            Log.d(
                    WatchfaceSelectorViewHolder.class.getSimpleName(),
                    "Attempting to Scale to [" + targetLength + "]"
            );

            // Construct a new ImageLoader with the bitmap resource:
            ImageLoader imageLoader = new ImageLoader(context, bitmapResource);

            // Set the ImageLoader to display a cropped image, based on the indicated
            // height and width:
            imageLoader.setRoundTarget(true);
            // Both dimensions use the shorter side. For example, a 300x240 view loads at 240x240.
            // An ImageView that has not been laid out yet reports 0 for both, which gives a target
            // size of 0. The target is created even when the Context or resource is missing, but
            // no load starts in that case.
            imageLoader.setTargetSize(targetLength, targetLength);

            // Load the Watchface preview into the view-holder's preview bitmap target:
            imageLoader.load(target);
        }
    }

    /**
     * Shows a loading spinner in the current slider-slide's display.
     */
    protected void showSpinner() {
        // The spinner and image swap visibility. INVISIBLE keeps each view's layout space, so the
        // slide does not resize between loading and loaded. hideSpinner below does the reverse.
        View rootView = getRootView();
        if (rootView != null) {
            // loading_bar and ripple_view are each optional, and a missing one is skipped.
            View loadingView = rootView.findViewById(R.id.loading_bar);
            if (loadingView != null) {
                loadingView.setVisibility(View.VISIBLE);
            }
            View imageView = rootView.findViewById(R.id.ripple_view);
            if (imageView != null) {
                imageView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Hides any active loading spinner in the current slider-slide's display.
     */
    protected void hideSpinner() {
        View rootView = getRootView();
        if (rootView != null) {
            View loadingView = rootView.findViewById(R.id.loading_bar);
            if (loadingView != null) {
                loadingView.setVisibility(View.INVISIBLE);
            }
            View imageView = rootView.findViewById(R.id.ripple_view);
            if (imageView != null) {
                imageView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * @param rootView The rootview containing the indicated target image view.
     * @param imageView The ImageView instance which should receive the image resource.
     * @return A new ImageViewTarget connected to the given view and element.
     */
    protected ImageViewTarget createImageTarget(
            @NonNull View rootView,
            @NonNull ImageView imageView
    ) {
        // Create and return a new image view target tied to the given rootview and image view:
        return new ImageViewTarget(rootView, imageView);
    }

    /**
     * A Picasso Target implementation responsible for setting bitmap subresources into specific
     * WatchfaceSelectorSliderView objects. Also hides the loading spinner once an image is shown.
     */
    protected class ImageViewTarget implements Target {

        /**
         * A view containing the image view for this viewholder.
         */
        private final View rootView;

        /**
         * The image view which receives the loaded bitmap.
         */
        private final ImageView imageView;

        /**
         * Picasso keeps only a weak reference to a Target, so the slider's target field holds this
         * instance while the load runs. A later loadImage replaces it.
         */
        public ImageViewTarget(@NonNull View rootView, @NonNull ImageView imageView) {
            this.rootView = rootView;
            this.imageView = imageView;
        }

        /**
         * This target writes to the ImageView it was built with, but hideSpinner acts on the
         * slider's latest root, which may come from a newer inflation. A null bitmap, or a failure
         * without an error drawable, leaves the image and spinner unchanged.
         */
        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {

            // If the bitmap is not empty:
            if (bitmap != null) {

                // Set the bitmap into the existing ImageView:
                imageView.setImageBitmap(bitmap);

                // Ensure the ImageView is visible:
                imageView.setVisibility(View.VISIBLE);

                // Disable the loading spinner:
                WatchfaceSelectorSliderView.this.hideSpinner();

                // Debug logging:
                Log.w(
                        ImageViewTarget.class.getSimpleName(),
                        "A bitmap was loaded into WatchfaceSelectorSliderView."
                );
            }

            // If the bitmap is empty:
            else {

                // Debug logging:
                Log.w(
                        ImageViewTarget.class.getSimpleName(),
                        "An empty bitmap was loaded into WatchfaceSelectorSliderView."
                );
            }
        }

        /**
         * Displays the error drawable, if one is given.
         */
        @Override
        public void onBitmapFailed(Drawable errorDrawable) {

            // If the error drawable is not empty:
            if (errorDrawable != null) {

                // Set the drawable into the existing ImageView:
                imageView.setImageDrawable(errorDrawable);

                // Ensure the ImageView is visible:
                imageView.setVisibility(View.VISIBLE);

                // Disable the loading spinner:
                WatchfaceSelectorSliderView.this.hideSpinner();

                // Debug logging:
                Log.w(
                        ImageViewTarget.class.getSimpleName(),
                        "A bitmap failed to load into WatchfaceSelectorSliderView."
                );
            }
        }

        /**
         * This image view does not support loading placeholders.
         */
        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {

            // Debug logging:
            Log.w(
                ImageViewTarget.class.getSimpleName(),
                "Preparing to load a bitmap into WatchfaceSelectorSliderView."
            );
        }
    }
}
