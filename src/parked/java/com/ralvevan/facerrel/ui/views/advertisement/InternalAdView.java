package com.ralvevan.facerrel.ui.views.advertisement;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvevan.facerrel.R;
import com.squareup.picasso.Target;

import unnamed.Advertisement;
import unnamed.AdStyle;
import unnamed.LogWarningHelper;
import unnamed.PicassoImageTarget;

/**
 * An internal Ad view that features a unobtrusive yet detailed display of the provided
 * Advertisement content.
 */
public class InternalAdView extends FrameLayout {

    public Context context;

    public ImageView backgroundImage;
    public ImageView iconImage;
    public FrameLayout adContainer;

    /* Picasso image-loading targets. */
    public PicassoImageTarget backgroundTarget;
    public PicassoImageTarget iconTarget;

    public InternalAdView(Context context) {
        super(context);
        initView(context);
    }

    public InternalAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public InternalAdView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Initialize the View.
     * @param context The Context to use.
     */
    public final void initView(Context context) {
        // Set the Context.
        this.context = context;

        // Inflate the initial layout.
        addView(View.inflate(context, R.layout.view_internal_ad, null));
        // The view starts hidden. Nothing in this class makes it visible again, so showing it is
        // left to whatever binds the ad.
        this.setVisibility(GONE);

        // Wire up relevant view objects.
        backgroundImage = (ImageView) findViewById(R.id.backgroundImage);
        iconImage = (ImageView) findViewById(R.id.iconImage);
        adContainer = (FrameLayout) findViewById(R.id.saveAdContainer);
        TextView titleText = (TextView) findViewById(R.id.titleText);
        TextView descriptionText = (TextView) findViewById(R.id.descriptionText);

        // Create the Picasso image targets.
        backgroundTarget = new PicassoImageTarget(backgroundImage);
        iconTarget = new PicassoImageTarget(iconImage);
    }

    /**
     * Retrieve this view's Picasso background-image target.
     * @return A Target that can be passed to Picasso, suitable for loading and displaying the background Ad image asset.
     */
    public Target getBackgroundTarget() {
        return backgroundTarget;
    }

    /**
     * Retrieve this view's Picasso icon-image target.
     * @return A Target that can be passed to Picasso, suitable for loading and displaying the icon Ad image asset.
     */
    public Target getIconTarget() {
        return iconTarget;
    }

    /**
     * Populate this View with Advertisement content, using the style named by the Advertisement for displaying the datapoints.
     * See AdStyle for more information.
     * @param advertisement The Advertisement to bind to this view.
     * @param placement Passed on to the style's binding.
     */
    public void setAdvertisement(Advertisement advertisement, String placement) {

         /* Use the ad's style name to populate the view. */
        String styleName = advertisement.getStyle();
        // A null style name skips parsing and goes straight to the RICH fallback below.
        if (styleName != null) {
            try {

                /* Fetch the enum value. */
                AdStyle adStyleEnum;
                // Enum valueOf matches constant names exactly, so upper-casing lets "rich" resolve
                // to RICH. An unknown name throws IllegalArgumentException, which is caught below.
                adStyleEnum =  AdStyle.valueOf(styleName.toUpperCase());
                adStyleEnum.bindToView(this, advertisement, placement);
                // Returning here keeps the fallback from binding the view a second time.
                return;

            } catch (Exception ex) {
                // This catches a bad style name and also any exception thrown inside bindToView. A
                // style that failed partway is then rebound with RICH.
                LogWarningHelper.logWarning("Unable to parse Ad style string [", styleName, "]; showing default Ad style.", "InternalAdView");
            }
        }

        /* Fall back to the default rich style. */
        AdStyle.RICH.bindToView(this, advertisement, placement);
    }
}
