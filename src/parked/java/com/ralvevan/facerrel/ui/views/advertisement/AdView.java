package com.ralvevan.facerrel.ui.views.advertisement;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvevan.facerrel.R;
import com.squareup.picasso.Target;

import unnamed.Advertisement;
import unnamed.AdStyle;
import unnamed.ImageTarget;

/**
 * An implementation of an advertisement-view. This implementation includes an explicit content view
 * and support for the {@link AdStyle} enum which controls how the ad is bound to the view.
 */
public class AdView extends FrameLayout {

    private Context context;
    private ImageView backgroundView;
    private ImageView iconView;
    private FrameLayout buttonView;
    private TextView buttonText;
    private TextView descriptionText;

    private Target backgroundTarget;
    private Target iconTarget;

    public AdView(Context context) {
        super(context);
        this.init(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context);
    }

    public AdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.init(context);
    }

    /**
     * Performs initialization logic for the class.
     *
     * @param context the Context in which the view is being created.
     */
    private void init(Context context) {
        this.context = context;
        // Inflated with no parent and then added, so the inflated layout becomes this frame's
        // child.
        this.addView(inflate(context, R.layout.watchface_advertisement, null));
        // Starts hidden; nothing in this class makes it visible again.
        this.setVisibility(GONE);

        // Store references to UI elements
        backgroundView = (ImageView) this.findViewById(R.id.ad_watchface_background);
        iconView = (ImageView) this.findViewById(R.id.ad_watchface_icon);
        buttonView = (FrameLayout) this.findViewById(R.id.ad_watchface_button);
        buttonText = (TextView) this.findViewById(R.id.ad_watchface_button_text);
        descriptionText = (TextView) this.findViewById(R.id.ad_watchface_description_text);

        // Set up Target listeners for Picasso
        backgroundTarget = new ImageTarget(backgroundView);
        iconTarget = new ImageTarget(iconView);
    }

    /**
     * Binds an Advertisement to the UI elements in this view.
     * @param ad the Advertisement to display.
     * @param analyticsLocation passed on to the ad style when binding.
     */
    public void setAdvertisement(Advertisement ad, String analyticsLocation) {
        // ad must be non-null; this call sits outside the try.
        String adStyleString = ad.getAdStyle();

        if (adStyleString != null) {
            try {
                // Parse the ad style string to an AdStyle enum
                AdStyle.valueOf(adStyleString.toUpperCase()).bindToView(this, ad, analyticsLocation);
                // Skips the fallback on success, so RICH is bound only after a failure.
                return;
            } catch(Exception e) {
                Log.w(AdView.class.getSimpleName(),
                        "Unable to parse Ad style string [" + adStyleString + "]; " +
                        "showing default Ad style.");
            }
        }

        // Fall back to the RICH style if no style is given or parsing fails
        AdStyle.RICH.bindToView(this, ad, analyticsLocation);
    }

    public Target getBackgroundTarget() {
        return backgroundTarget;
    }

    public Target getIconTarget() {
        return iconTarget;
    }
}
