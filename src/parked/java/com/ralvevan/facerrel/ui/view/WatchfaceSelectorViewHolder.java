package com.ralvevan.facerrel.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.ralvevan.facerrel.R;
import com.ralvevan.facerrel.lib.model.Watchface;
import com.ralvevan.facerrel.lib.ui.adapter.BaseViewHolder;
import com.ralvevan.facerrel.lib.utils.ColorUtils;
import com.ralvevan.facerrel.lib.utils.image.PreviewImageFactory;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

/**
 * Binds a Watchface to a row and loads its round preview through a Picasso Target. The Target is
 * kept in a field because Picasso holds targets only weakly, so a local instance could be
 * collected before the image arrives.
 */
public class WatchfaceSelectorViewHolder extends BaseViewHolder<Watchface> {

    /**
     * Set on each bind and read by the Target callbacks. It stays null until a bind finds an
     * ImageView with id preview_image.
     */
    private ImageView previewImage;

    public WatchfaceSelectorViewHolder(Context context, View itemView, Watchface data, BaseViewHolder.OnClickedListener<Watchface> clickListener) {
        super(context, itemView, data, clickListener);
    }

    public WatchfaceSelectorViewHolder(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    protected void bindData(@NonNull View itemView, @NonNull Watchface data) {

        // Get palette colors from the [data] object for use later.
        int mutedDarkColor = data.getMutedDarkColor();

        Log.d(WatchfaceSelectorViewHolder.class.getSimpleName(), "All the f'ing colors [" +
                ColorUtils.toHexString(data.getMutedColor()) + ", " +
                ColorUtils.toHexString(data.getMutedLightColor()) + ", " +
                ColorUtils.toHexString(data.getMutedDarkColor()) + ", " +
                ColorUtils.toHexString(data.getVibrantColor()) + ", " +
                ColorUtils.toHexString(data.getVibrantLightColor()) + ", " +
                ColorUtils.toHexString(data.getVibrantDarkColor()));

        // [] Log the muted dark color chosen for the overlay background.
        View frame = itemView.findViewById(R.id.background_frame);
        if (frame != null) {
            Log.d(WatchfaceSelectorViewHolder.class.getSimpleName(), "Set background color to [" + ColorUtils.toHexString(mutedDarkColor) + "]");
        }

        // [] Attempt to set the watchface 'Preview Image'.

        final Context context = getContext();

        View preview = itemView.findViewById(R.id.preview_image);

        // Without a context or a matching ImageView nothing is loaded, and whatever image the view
        // already shows stays in place.
        if (context != null && preview != null && preview instanceof ImageView) {
            previewImage = ((ImageView) preview);

            // Setup a factory to load the preview image
            PreviewImageFactory previewImageFactory = new PreviewImageFactory(context, data);
            previewImageFactory.setRoundTarget(true);

            // Attempt to scale the preview image based on the size of the target ImageView.
            int targetSize = Math.min(previewImage.getHeight(), previewImage.getWidth());
            // Before layout the view reports 0 by 0, so the size falls back to 200. A laid-out 300
            // by 250 view gives 250, and the request is always square.
            if (targetSize <= 0) {
                targetSize = 200;
            }
            Log.d(WatchfaceSelectorViewHolder.class.getSimpleName(), "Attempting to Scale to [" + targetSize + "]");
            previewImageFactory.setTargetSize(targetSize, targetSize);

            // Load the preview image
            previewImageFactory.load(previewTarget);
        }
    }

    /**
     * Handles the loading of preview images within this view holder.
     */
    private Target previewTarget = new Target() {
        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            Log.e(WatchfaceSelectorViewHolder.class.getSimpleName(), "Loaded Preview Bitmap from ["+(from != null ? from.name() : "null")+"]");

            // Set the retrieved image in the layout's ImageView
            if (previewImage != null && bitmap != null) {
                // A null bitmap or an unbound view leaves the ImageView unchanged. The invalidate
                // call asks for a redraw with the new bitmap.
                previewImage.setImageBitmap(bitmap);
                previewImage.invalidate();
            }
        }

        @Override
        public void onBitmapFailed(Drawable errorDrawable) {
            Log.e(WatchfaceSelectorViewHolder.class.getSimpleName(), "Failed to load the preview bitmap.");

            // Set the error drawable in the layout's ImageView
            if (previewImage != null && errorDrawable != null) {
                // Only a non-null error drawable replaces the current image.
                previewImage.setImageDrawable(errorDrawable);
                previewImage.invalidate();
            }
        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {
            Log.e(WatchfaceSelectorViewHolder.class.getSimpleName(), "Preparing to load a Bitmap with Picasso, placeholder image was [" + (placeHolderDrawable != null ? "valid" : "null") + "]");

            // Set the placeholder drawable in the layout's ImageView
            if (previewImage != null && placeHolderDrawable != null) {
                // Only a non-null placeholder replaces the current image, so the earlier picture
                // stays visible until one of the other callbacks runs.
                previewImage.setImageDrawable(placeHolderDrawable);
                previewImage.invalidate();
            }
        }
    };
}
