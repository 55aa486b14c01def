/*
 * Onboarding page that offers a Tizen install. The back and next buttons move through onboarding
 * via OnboardingNavigationListener. The install button logs an analytics event and sends an
 * actionInstallTizen local broadcast for a registered receiver to handle, then relabels the next
 * button. The page id comes from the constructor.
 */
package com.ralvevan.facerrel.ui.views.onboarding;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ralvevan.facerrel.R;

import org.json.JSONObject;

import unnamed.AnalyticsTracker;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import unnamed.OnboardingNavigationListener;

/**
 * Onboarding page that offers to install the Tizen app.
 */
public class TizenInstallOnboardingPage extends AbsOnboardingPageView {

    // DEBUG
    private static final String TAG = TizenInstallOnboardingPage.class.getSimpleName();

    // Stores the id of this page.
    private final int pageId;
    private  TextView nextButton;
    private  View backButton;
    private  Button installButton;

    /**
     * super() inflates the layout and calls bindViews before pageId is set here.
     */
    public TizenInstallOnboardingPage(final Context context, final int pageId) {
        super(context);
        this.pageId = pageId;
    }

    @Override
    protected final void bindViews(View rootView) {
        nextButton = (TextView) rootView.findViewById(R.id.tizen_install_next_button);
        backButton = rootView.findViewById(R.id.tizen_install_back_button);
        installButton = (Button) rootView.findViewById(R.id.install_tizen_button);

        OnboardingNavigationListener backButtonListener = new OnboardingNavigationListener(this.getContext(), OnboardingNavigationListener.Direction.BACK);
        OnboardingNavigationListener nextButtonListener = new OnboardingNavigationListener(this.getContext(), OnboardingNavigationListener.Direction.NEXT);

        nextButton.setOnClickListener(nextButtonListener);
        backButton.setOnClickListener(backButtonListener);

        // The anonymous listener reads nextButton when clicked, not when created; the field is
        // assigned above, before any click can happen.
        installButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsTracker.getInstance(getContext()).logEvent("Clicked Tizen Install Button", (JSONObject) null);
                Intent tizenInstallIntent = new Intent("actionInstallTizen");
                LocalBroadcastManager.getInstance(getContext()).sendBroadcast(tizenInstallIntent);
                // The label changes only after the event is logged and the broadcast is sent. The
                // next button keeps the same NEXT listener either way.
                nextButton.setText("NEXT");
            }
        });
    }

    @Override
    public int getPageId() {
        return this.pageId;
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.tizen_install_page;
    }
}
