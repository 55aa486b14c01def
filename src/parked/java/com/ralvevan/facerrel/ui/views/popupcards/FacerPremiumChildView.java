/*
 * Builds the premium upsell card. createView fills this view with its layout, points the OK button
 * at the premium purchase screen and the cancel button at dismissal, and changes the title once
 * the stored show count is above zero. shouldShowUpsell uses the sync count, that show count and
 * the last-shown time to decide whether the card is due. Both listeners post a
 * FacerPremiumDismissRunnable on this view's queue rather than dismissing directly.
 */
package com.ralvevan.facerrel.ui.views.popupcards;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ralvevan.facerrel.App;
import com.ralvevan.facerrel.R;
import com.ralvevan.facerrel.ui.activities.GoPremiumActivity;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AnalyticsTracker;
import unnamed.FacerPremiumDismissRunnable;

public class FacerPremiumChildView extends FacerPremiumView {

    public FacerPremiumChildView(Context context) {
        super(context);
    }

    public FacerPremiumChildView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FacerPremiumChildView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public View createView() {
        // With attachToRoot set to true, inflate adds the layout's children to this view and
        // returns this view itself, so rootView is the card and the lookups below search its
        // children.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.view_child_facer_premium, this, true);

        if (rootView != null) {
            View postiveButton = rootView.findViewById(R.id.button_ok);
            // Only a Button found under this id gets the listener. Any other view type, or no
            // match, leaves that control without a click handler.
            if (postiveButton != null && postiveButton instanceof Button) {
                postiveButton.setOnClickListener(new UpgradeClickListener());
            }

            View negativeButton = rootView.findViewById(R.id.button_cancel);
            if (negativeButton != null && negativeButton instanceof Button) {
                negativeButton.setOnClickListener(new DismissClickListener());
            }
        }

        // Update the title if we've seen this view before
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // This reads the same counter that shouldShowUpsell checks. A missing key gives 0, so the
        // layout's own title stays on the first showing.
        final int viewCount = preferences.getInt("premiumUpsellShowCount", DEFAULT_COUNT);
        TextView titleView = (TextView) rootView.findViewById(R.id.view_title);
        if (viewCount > 0) {
            titleView.setText("Upgrade to Facer Premium today");
        }

        return rootView;
    }

    public boolean shouldShowUpsell() {
        // Retrieve the latest premium upsell display-information
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        final int syncCount = App.getInstance().getSyncCount();
        final int viewCount = preferences.getInt("premiumUpsellShowCount", DEFAULT_COUNT);
        // The long default is DEFAULT_COUNT widened to 0L, so a card that was never shown counts
        // as last shown at the epoch and passes the elapsed-time test.
        final long lastViewedTime = preferences.getLong("premiumUpsellLastShownTime", DEFAULT_COUNT);

        if (App.isSyncSupported() && !App.isPremiumUser()) {
            // If the user has synced more than five times & has been presented
            // fewer than five times...
            if (syncCount > 5 && viewCount < 5) {
                // ...show the upsell if more than 4 days have elapsed
                // since the last time it was shown
                if (System.currentTimeMillis() - lastViewedTime > (4 * 24 * 60 * 60 * 1000)) {
                    // Example: 6 syncs, shown twice, last shown 5 days ago. Then 6 > 5 and 2 < 5,
                    // and 432,000,000 ms exceeds the 345,600,000 ms limit, so the card is due. The
                    // 4-day product fits in an int.
                    return true;
                }
            }
        }

        // Reached when sync is unsupported, the user is premium, there were 5 or fewer syncs, the
        // card was already shown 5 times or more, or 4 days have not yet passed.
        return false;
    }

    /**
     * An {@link android.view.View.OnClickListener} that closes the current view when clicked.
     */
    public class DismissClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            // Posting moves the dismiss runnable onto this view's message queue, so it runs after
            // the click callback returns.
            FacerPremiumChildView.super.post(new FacerPremiumDismissRunnable(FacerPremiumChildView.this));
        }
    }

    /**
     * An {@link android.view.View.OnClickListener} that navigates the user to the 'GoPremium' modal
     * page when clicked.
     */
    public class UpgradeClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(getContext(), GoPremiumActivity.class);
            // The purchase screen is started before the dismissal is queued, so the card is
            // dismissed even though the user has only been sent to that screen.
            FacerPremiumChildView.super.getContext().startActivity(intent);

            // Dismiss the view
            FacerPremiumChildView.super.post(new FacerPremiumDismissRunnable(FacerPremiumChildView.this));

            // Report the click event
            JSONObject propertiesObject = new JSONObject();
            try {
                propertiesObject.put("type", "featured-popup");
            } catch (JSONException ex) {
                // A failed put is only logged. The event below is still sent, with an empty
                // properties object.
                ex.printStackTrace();
            }
            AnalyticsTracker.getInstance(FacerPremiumChildView.this.context).trackEvent("Upgrade Upsell Clicked", propertiesObject);
        }
    }
}
