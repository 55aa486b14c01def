package com.ralvevan.facerrel.ui.views;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvevan.facerrel.R;
import com.ralvevan.facerrel.model.AdData;
import com.ralvevan.facerrel.utils.AnalyticsTracker;
import com.squareup.picasso.Picasso;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hidden until showAd supplies content; a click reports to analytics and then opens the ad's click
 * URL.
 */
public class AdView extends FrameLayout {

    private Context context;
    private ImageView backgroundView;
    private ImageView iconView;
    private FrameLayout button;
    private TextView buttonText;
    private TextView descriptionText;

    private AdData advertisement;
    private String targetId;

    /**
     * Constructor.
     *
     * @param context
     */
    public AdView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Constructor.
     *
     * @param context
     * @param attrs
     */
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Constructor.
     *
     * @param context
     * @param attrs
     * @param defStyleInt
     */
    public AdView(Context context, AttributeSet attrs, int defStyleInt) {
        super(context, attrs, defStyleInt);
        init(context);
    }

    /**
     * Initialization for the AdView.
     *
     * @param context An Android context.
     */
    private void init(Context context) {
        this.context = context;

        // Attached here because inflating with a null root leaves the layout detached; this must
        // come before bindViews, which can only find children already added.
        addView(inflate(context, R.layout.watchface_advertisement, null));
        // Starts GONE so nothing shows before showAd binds data.
        setVisibility(GONE);

        bindViews();
    }

    /**
     * Bind XML views to Java references.
     */
    private void bindViews() {
        this.backgroundView = (ImageView) findViewById(R.id.ad_watchface_background);
        this.iconView = (ImageView) findViewById(R.id.ad_watchface_icon);
        this.button = (FrameLayout) findViewById(R.id.ad_watchface_button);
        this.buttonText = (TextView) findViewById(R.id.ad_watchface_button_text);
        this.descriptionText = (TextView) findViewById(R.id.ad_watchface_description_text);
    }

    /**
     * Show an advertisement, and set styles + data on the relevant UI elements.
     *
     * @param ad An {@link AdData} instance to render.
     */
    public void showAd(AdData ad, String targetId) {
        // Keep the ad and target for click reporting
        this.advertisement = ad;
        // Each call replaces these fields and the click listener, so a click always refers to the
        // latest ad. No listener exists before the first call, so reportClick never runs with a
        // null advertisement.
        this.targetId = targetId;

        // Set the onclick listener
        setOnClickListener(new AdClickListener(ad.getClickUrl()));

        // Bind the advertisement content to the UI.
        button.getBackground().setColorFilter(ad.getButtonColor(), PorterDuff.Mode.SRC_ATOP);
        buttonText.setText(ad.getButtonText());
        descriptionText.setText(ad.getDescription());
        // Picasso loads asynchronously, so the view turns visible before the images arrive.
        Picasso.with(context).load(ad.getBackgroundImageUrl()).into(backgroundView);
        Picasso.with(context).load(ad.getIconUrl()).into(iconView);

        // Show the view
        setVisibility(VISIBLE);
    }

    /**
     * Called whenever the advertisement is clicked.
     */
    private void reportClick() {
        // Announce the click in an analytics tracker
        JSONObject properties = new JSONObject();
        // A JSONException skips only the analytics event; onClick still opens the URL afterwards.
        try {
            properties.put("Current target ID", targetId);
            properties.put("Advertisement ID", advertisement.getId());

            AnalyticsTracker.getInstance(context)
                    .trackEvent("Advertisement Clicked", properties);
        } catch (JSONException ignored) {
            ignored.printStackTrace();
        }
    }

    /**
     * A custom click listener for the advertisement.
     */
    private class AdClickListener implements OnClickListener {
        /**
         * Fixed when the listener is created; showAd makes a new listener for every ad.
         */
        private String url;

        /**
         * Default constructor
         * @param url URL to use on-click.
         */
        public AdClickListener(String url) {
            super();
            this.url = url;
        }

        @Override
        public void onClick(View v) {
            // Tracking runs first, so it happens even if startActivity throws because no activity
            // handles the URL.
            AdView.this.reportClick();

            // Open the advertisement's URL
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // No new-task flag is set, so the view's context is expected to be an Activity.
            context.startActivity(intent);
        }
    }
}
