/*
 * Builds the signup upsell card. createView fills this view with its layout, sends the OK button
 * to the registration screen and makes the cancel button dismiss the card. shouldShowSignup
 * decides whether the card is due from the signed-in user, the sync count against a remotely
 * configured threshold, the stored show count and the last-shown time. Both listeners post a
 * SignupDismissRunnable on this view's queue to dismiss the card.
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

import com.ralvevan.facerrel.App;
import com.ralvevan.facerrel.R;
import com.ralvevan.facerrel.ui.activities.RegisterActivity;

import unnamed.RemoteConfig;
import unnamed.SignupDismissRunnable;
import unnamed.UserSession;

public class SignupChildView extends SignupView {

    public SignupChildView(Context context) {
        super(context);
    }

    public SignupChildView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SignupChildView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public View createView() {
        // With attachToRoot set to true, rootView is this view, so the button lookups search the
        // inflated children.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.view_child_signup, this, true);

        if (rootView != null) {
            View postiveButton = rootView.findViewById(R.id.button_ok);
            if (postiveButton != null && postiveButton instanceof Button) {
                postiveButton.setOnClickListener(new SignupClickListener());
            }

            View negativeButton = rootView.findViewById(R.id.button_cancel);
            if (negativeButton != null && negativeButton instanceof Button) {
                negativeButton.setOnClickListener(new DismissClickListener());
            }
        }

        return rootView;
    }

    public boolean shouldShowSignup() {
        // Retrieve the latest signup upsell display-information
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        final int syncCount = App.getInstance().getSyncCount();
        final int viewCount = preferences.getInt("signupUpsellShowCount", DEFAULT_COUNT);
        // Missing keys give 0, so a card that was never shown has a count of 0 and a last-shown
        // time at the epoch, which passes the 3-day test.
        final long lastViewedTime = preferences.getLong("signupUpsellLastShownTime", DEFAULT_COUNT);

        // Only a session with no current user can see the signup card.
        if (UserSession.getInstance().getCurrentUser() == null) {
            // If the user has synced enough times...
            if (syncCount >= (RemoteConfig.getInstance()
                    .getLong("number_of_syncs_to_complete_onboarding") + 1L)) {
                // ...and has been presented the signup upsell fewer than three times...
                if (viewCount < 3) {
                    // ...show the upsell if more than 3 days have elapsed
                    // since the last time it was shown
                    if (System.currentTimeMillis() - lastViewedTime > (3 * 24 * 60 * 60 * 1000)) {
                        // Example: with the remote value set to 3, at least 4 syncs are needed.
                        // With 4 syncs, 2 prior showings and 4 days since the last one, 4 >= 4 and
                        // 2 < 3, and 345,600,000 ms exceeds 259,200,000 ms, so the result is true.
                        return true;
                    }
                }
            }
        }

        // Reached when someone is signed in, there are too few syncs, the card has been shown 3 or
        // more times, or fewer than 3 days have passed.
        return false;
    }

    /**
     * An {@link android.view.View.OnClickListener} that closes the current view when clicked.
     */
    public class DismissClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The dismiss runnable is queued on this view and runs after the click returns.
            SignupChildView.super.post(new SignupDismissRunnable(SignupChildView.this));
        }
    }

    /**
     * An {@link android.view.View.OnClickListener} that navigates the user to the 'Register'
     * activity when clicked.
     */
    public class SignupClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(getContext(), RegisterActivity.class);
            // Registration is started first and dismissal is queued afterwards. No analytics event
            // is recorded for this click.
            SignupChildView.super.getContext().startActivity(intent);

            // Dismiss the view
            SignupChildView.super.post(new SignupDismissRunnable(SignupChildView.this));
        }
    }
}
