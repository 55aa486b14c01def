/*
 * A frame that shows a collection's banner image and acts as its own Picasso Target.
 * setStoreCollection stores the collection and either starts a 900x375 load through PhotoRequest,
 * whose result comes back through onBitmapLoaded or onBitmapFailed, or shows the blank banner
 * directly. initView inflates the layout into the frame and caches the ImageView; when none is
 * found, every image update is skipped. These methods synchronize on the view itself.
 */
package com.ralvevan.facerrel.ui.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ralvevan.facerrel.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import unnamed.PhotoFile;
import unnamed.PhotoRequest;
import unnamed.UriFactory;
import unnamed.WatchfaceInfo;

public class CollectionBannerImage extends FrameLayout implements Target {

    public WatchfaceInfo storeCollection;
    public ImageView image = null;

    public CollectionBannerImage(Context context) {
        super(context);
        initView(context);
    }

    public CollectionBannerImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CollectionBannerImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    //--------------
    // Target
    //--------------

    @Override
    public final void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        synchronized (this) {
            if (image != null) {
                // The image is made visible as well, and requestLayout is called because the new
                // bitmap may have a different size.
                image.setImageBitmap(bitmap);
                image.setVisibility(VISIBLE);
                requestLayout();
                invalidate();
            }
        }
    }

    @Override
    public final void onBitmapFailed(Exception e, Drawable drawable) {
        synchronized (this) {
            if (image != null) {
                // Shows whatever drawable was passed in and leaves the image's visibility
                // unchanged.
                image.setImageDrawable(drawable);
                requestLayout();
                invalidate();

                // Log a message indicating the image failed to load.
                Log.e(CollectionBannerImage.class.getSimpleName(), "Banner image failed to load; hiding.");
            }
        }
    }

    @Override
    public final void onPrepareLoad(Drawable placeHolderDrawable) {
        //no-op
    }

    //--------------
    // Implementation
    //--------------

    public final void initView(Context context) {
        synchronized (this) {

            // Start the view inflation process.
            if (context != null) {

                // Retrieve the LayoutInflater.
                LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                if (inflater != null) {

                    // Inflate the view.
                    View primaryImage = inflater.inflate(R.layout.header_view_collection_product_list, this).findViewById(R.id.headerImage);
                    if (primaryImage != null && (primaryImage instanceof ImageView)) {
                        this.image = (ImageView)primaryImage;
                    }
                }
            }
        }
    }

    //--------------
    // Accessors
    //--------------

    public ImageView getImage() {
        return this.image;
    }

    public WatchfaceInfo getStoreCollection() {
        synchronized (this) {
            return this.storeCollection;
        }
    }

    public void setStoreCollection(WatchfaceInfo collection) {
        synchronized (this) {

            // Cache the incoming collection.
            storeCollection = collection;

            // Reset the current image state.
            Context context = getContext();
            // A context, a collection and a device model are all required; if any is null, the
            // blank banner is shown instead.
            if (context != null && collection != null && collection.getDeviceModel() != null) {

                // Load the banner image.
                PhotoFile photoFile = UriFactory.create(collection.getDeviceModel());
                PhotoRequest request = new PhotoRequest(context, photoFile);
                // A 900x375 request is a 2.4:1 banner, and both the placeholder and the error
                // image are the blank banner.
                request.width = 900;
                request.height = 375;
                request.placeholderResId = R.drawable.banner_collection_blank;
                request.errorResId = R.drawable.banner_collection_blank;
                request.into(this);
            } else if (this.image != null) {
                // Fallback taken when no load is possible, provided an ImageView was found.
                this.image.setImageDrawable(getResources().getDrawable(R.drawable.banner_collection_blank));
                requestLayout();
                invalidate();
            }
        }
    }
}
