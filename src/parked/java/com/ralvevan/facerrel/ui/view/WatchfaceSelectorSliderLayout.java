package com.ralvevan.facerrel.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.util.AttributeSet;
import android.util.Log;

import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.ralvevan.facerrel.lib.model.Watchface;
import com.ralvevan.facerrel.lib.model.resource.Resource;
import com.ralvevan.facerrel.lib.sync.local.provenance.state.StringPreferenceState;
import com.ralvevan.facerrel.lib.ui.view.WatchfaceSliderLayout;
import com.ralvevan.facerrel.ui.dailymix.SurpriseMeSliderView;

import java.util.Collection;

/**
 * An SliderLayout subclass which corresponds to a Slider, and is responsible for displaying
 * Watchface models.
 */
public class WatchfaceSelectorSliderLayout extends WatchfaceSliderLayout {

    /**
     * @see WatchfaceSelectorSliderLayout#WatchfaceSelectorSliderLayout(Context, AttributeSet, int)
     */
    public WatchfaceSelectorSliderLayout(Context context) {
        super(context);
    }

    /**
     * @see WatchfaceSelectorSliderLayout#WatchfaceSelectorSliderLayout(Context, AttributeSet, int)
     */
    public WatchfaceSelectorSliderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @see WatchfaceSelectorSliderLayout#WatchfaceSelectorSliderLayout(Context, AttributeSet, int)
     */
    public WatchfaceSelectorSliderLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Slider views of any other type skip highlighting in initializeSliderView. They also fall
     * back to the base image binding in applyImageResource.
     */
    @Override
    protected BaseSliderView createSliderView(@NonNull Context context) {

        // Create and return a slider view specifically suited for use in this class:
        return new WatchfaceSelectorSliderView(context);
    }

    /**
     * Binds a list of Watchface models into this Slider. Null or empty collections are ignored.
     *
     * @param watchfaces The Collection of Watchface models to display in this Slider.
     */
    @Override
    public synchronized void bindWatchfaces(Collection<Watchface> watchfaces) {

        // Retrieve the current context:
        Context context = getContext();
        // A missing Context, or a null or empty collection, leaves the current sliders untouched.
        // Extra sliders are added only after super.bindWatchfaces, so they always follow the
        // watchface slides.
        if (
            context != null
         && watchfaces != null
         && ! watchfaces.isEmpty()
        ) {

            // If a non-empty collection of Watchface models is given, create and bind a slider
            // for each one:
            super.bindWatchfaces(watchfaces);

            // Apply any additional sliders to the set:
            applyExtraSliders(context);
        }
    }

    /**
     * Allows for additional Sliders to be applied to the set after the relevant Sliders have been
     * added. <i>All sliders displayed by this view should be non-user-generated.</i>
     *
     * @param context The Context currently bound to this Activity.
     */
    protected void applyExtraSliders(@NonNull Context context) {
        // The "Surprise Me" Slider is only added on Android 7.0 (API 24) and above:
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Create and apply the "Surprise Me" Slider:
            BaseSliderView surpriseSliderView = new SurpriseMeSliderView.Factory().create(context);
            // This slider is added only on API 24 and above, after all watchface sliders.
            addSlider(surpriseSliderView);
        }
    }

    @Override
    protected void initializeSliderView(@NonNull Context context, @NonNull BaseSliderView sliderView, @NonNull Watchface watchface) {
        // Call the super method:
        super.initializeSliderView(context, sliderView, watchface);

        // Retrieve the current active watchface:
        StringPreferenceState currentWatchfaceState = new StringPreferenceState(context, "selected_watchface");
        // The stored ID is read separately for each slider. If it is null or differs, equals
        // returns false and the slider is not highlighted. watchface.getID() itself must not be
        // null.
        String currentWatchfaceID = currentWatchfaceState.get();

        // If the current slider-view is a WatchfaceSelectorSliderView instance:
        if (sliderView instanceof WatchfaceSelectorSliderView) {
            // Highlight this slider if the currently active watchface matches the given one:
            ((WatchfaceSelectorSliderView) sliderView).setHighlighted(watchface.getID().equals(currentWatchfaceID));
        }
    }

    /**
     * A WatchfaceSelectorSliderView only stores the resource here. The image is loaded later, when
     * getView inflates and binds its root view.
     */
    @Override
    protected void applyImageResource(@NonNull BaseSliderView sliderView, @NonNull Resource<Bitmap> bitmapResource) {

        // If the current slider-view is a WatchfaceSelectorSliderView instance:
        if (sliderView instanceof WatchfaceSelectorSliderView) {

            // Cast the slider-view as a WatchfaceSelectorSliderView, so that intelligent
            // casting and method selection can occur:
            WatchfaceSelectorSliderView castSliderView = (WatchfaceSelectorSliderView) sliderView;

            // Bind the given image resource:
            castSliderView.image(bitmapResource);
        }
        else {
            // Allow the super method to handle image binding:
            super.applyImageResource(sliderView, bitmapResource);
        }
    }

    @Override
    protected BaseSliderView.OnSliderClickListener getOnSliderClickListener(Context context, Watchface watchface) {
        // Confirm the Context and Watchface are both non-null:
        if (context != null && watchface != null) {

            // Return a new WatchfaceClickedListener instance with the given Context and Watchface:
            return new WatchfaceSliderClickedListener(context, watchface);
        }

        // A null Context or Watchface yields no listener at all, rather than one that would
        // dereference null when tapped.
        return null;
    }

    /**
     * A BaseSliderView.OnSliderClickListener implementation which is responsible for handling
     * tap events in this View. Sends an appropriate RELOAD_WATCHFACE broadcast, using the given
     * Watchface model's ID as the broadcast's payload. Finishes the current Activity if possible.
     */
    protected class WatchfaceSliderClickedListener implements BaseSliderView.OnSliderClickListener {

        private final Context context;

        private final Watchface watchface;

        public WatchfaceSliderClickedListener(@NonNull Context context, @NonNull Watchface watchface) {
            this.context = context;
            this.watchface = watchface;
        }

        @Override
        public void onSliderClick(BaseSliderView slider) {

            // Debug logging for action behavior:
            Log.d(WatchfaceSelectorRecyclerView.class.getSimpleName(), "Watchface with ID [" + watchface.getID() + "] was clicked!");

            // Broadcast that the watchface was clicked:
            Intent intent = new Intent("com.ralvevan.facerrel.RELOAD_WATCHFACE");
            // Receivers read the ID under the "WatchfaceID" extra key. Both this key and the
            // action string must match the receiving side.
            intent.putExtra("WatchfaceID", watchface.getID());
            // LocalBroadcastManager delivers only to receivers registered within this app's
            // process.
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

            // Finish the currently bound Activity if possible:
            if (context instanceof Activity) {
                // The broadcast is sent first. The Activity is finished only when the Context is
                // one; any other Context gets only the broadcast.
                Activity activity = (Activity) context;
                activity.finish();
            }
        }

    }
}
