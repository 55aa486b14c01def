package com.ralvevan.facerrel.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.media3.ui.PlayerView;
import com.ralvevan.facerrel.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.lang.ref.WeakReference;

import java.util.ArrayList;
import java.util.List;

import target.ViewTarget;
import unnamed.ActivitySourceProvider;
import unnamed.FullScreenShareMenu;
import unnamed.VideoPlayer;
import unnamed.VideoPreferences;

/**
 * Proxy 'base' Activity class that fetches and displays a "full screen" image retrieved at a given
 * 'imageUrl'.
 */
public class FullScreenImageActivity extends NavigationViewActivity implements ActivitySourceProvider {

    //Keep reference to the imageUrlExtra used to pass 'imageUrl' input using an Intent.
    public static final String imageUrlExtra = FullScreenImageActivity.class.getSimpleName() + "_" + "imageUrlExtra";

    //Keep reference to the videoUrlExtra used to pass 'videoUrl' input using an Intent.
    public static final String videoUrlExtra = FullScreenImageActivity.class.getSimpleName() + "_" + "videoUrlExtra";

    //Keep the current OverlayDecor being used to render the activity
    //and decor overlays.
    private FullScreenShareMenu overlayDecor = null;

    //The loaded image content.
    private Bitmap loadedBitmap = null;

    //The Picasso target.
    private Target imageTarget = null;

    // The exoplayer target
    private PlayerView videoView = null;

    //The loading progress spinner.
    private View loadingSpinner = null;

    //The 'Mute' button
    private View muteButton = null;

    private VideoPlayer videoPlayer = null;

    /**
     * Subclasses may supply another layout; the views are looked up by the same ids, and any that
     * are missing are skipped.
     */
    protected int getLayoutId() {
        return R.layout.activity_fullscreen_image;
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {

        //Invoke the superclass method.
        super.onCreate(savedInstanceState);

        //Register the layout.
        setContentView(getLayoutId());

        //Register this class as the overlay decor provider.
        setComponentProvider((ActivitySourceProvider) this);

        //Configure the toolbar, but disable the title.
        setToolbarTitle("");

        //Collect references to key views.
        loadingSpinner = findViewById(R.id.loading_spinner);
        View imageViewProxy = findViewById(R.id.image_target);
        // Without an ImageView under this id, imageTarget stays null and no image is loaded.
        if (imageViewProxy != null && imageViewProxy instanceof ImageView) {

            //Create the implicit imageTarget.
            imageTarget = new ImageTarget((ImageView) imageViewProxy);

        }

        View videoViewProxy = findViewById(R.id.video_target);
        if (videoViewProxy != null && videoViewProxy instanceof PlayerView) {

            //Keep the video view.
            videoView = (PlayerView) videoViewProxy;

        }

        View muteButtonProxy = findViewById(R.id.mute_button);
        if (muteButtonProxy != null) {

            //Keep the mute button.
            muteButton = muteButtonProxy;

        }

        //Check out the Intent being used to invoke the originating Activity.
        Intent intent = getIntent();
        if (intent != null) {

            //Read the 'imageUrl' property, if it exists.
            final String imageUrl = intent.getStringExtra(imageUrlExtra);
            // The image extra wins: when both extras are present, the video is never played.
            if (imageUrl != null) {

                //Refresh the overlays.
                refreshOverlays();

                //Execute the Picasso load() using the imageTarget.
                if (imageTarget != null) {
                    Picasso.get().load(imageUrl).into(imageTarget);
                }

                // Returning skips the finish() at the end of this method.
                return;
            }

            //Read the 'videoUrl' property, if it exists.
            final String videoUrl = intent.getStringExtra(videoUrlExtra);
            if (videoUrl != null) {

                //Refresh the overlays.
                refreshOverlays();

                // Any existing player is released before a new one replaces it.
                if (videoPlayer != null) {
                    videoPlayer.dispose();
                }
                videoPlayer = new VideoPlayer(this);
                VideoPlayer.prepare(videoPlayer, videoView, videoUrl);
                VideoPreferences videoPreferences = VideoPreferences.getInstance(this);
                videoPreferences.store.put(videoUrl, Boolean.valueOf(true));

                if (muteButton != null) {
                    videoPlayer.bindMuteButton(this, muteButton);
                }

                return;
            }
        }

        //Finish the task if we haven't loaded an imageTarget or videoPlayer.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (videoPlayer != null) {
            // Releases the player created in onCreate.
            videoPlayer.dispose();
        }
    }

    /**
     * Refreshing first lets the returned decor carry the latest bitmap. Since refreshOverlays
     * always creates the decor, the list always holds one element.
     */
    @Override
    public List<Object> getTabItems(final Activity context) {

        //Refresh the overlays.
        refreshOverlays();

        //Generate the list.
        List<Object> decor = new ArrayList<>();
        if (overlayDecor != null) {
            decor.add(overlayDecor);
        }
        return decor;
    }

    protected final void refreshOverlays() {

        //Create the native overlay, if necessary.
        if (overlayDecor == null) {
            overlayDecor = new FullScreenShareMenu(this);
        }

        //Configure the native overlay.
        overlayDecor.setValue(loadedBitmap);
    }

    /**
     * Picasso target that shows the loaded image and hides the loading spinner.
     */
    public final class ImageTarget extends ViewTarget {

        private final WeakReference<ImageView> imageViewRef;

        private ImageTarget(final ImageView imageView) {
            super(imageView);
            imageViewRef = new WeakReference<>(imageView);
        }

        @Override
        public final void onPrepareLoad(Drawable placeholder) {
            super.onPrepareLoad(placeholder);

            //Show the loading indicator, hide the image.
            ImageView imageView = imageViewRef.get();
            if (imageView != null) {
                imageView.setVisibility(View.GONE);
            }
            if (loadingSpinner != null) {
                loadingSpinner.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public final void onError(Exception e, Drawable errorDrawable) {
            super.onError(e, errorDrawable);

            //Display a short toast and finish.
            Toast.makeText(FullScreenImageActivity.this, "Failed to load the image.", Toast.LENGTH_SHORT).show();
            // A failed load closes the screen instead of leaving the spinner showing.
            finish();
        }

        @Override
        public final void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            super.onBitmapLoaded(bitmap, from);

            //Set the drawable, hide the loading indicator.
            loadedBitmap = bitmap;
            refreshOverlays();
            ImageView imageView = imageViewRef.get();
            if (imageView != null) {
                imageView.setVisibility(View.VISIBLE);
            }
            if (loadingSpinner != null) {
                loadingSpinner.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final boolean hasBackNavigation() {
        return true;
    }

    @Override
    public final boolean hidesNavigationDrawer() {
        return true;
    }
}
