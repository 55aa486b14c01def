/*
 * Last onboarding page. Its finish button sends a local broadcast with action
 * actionNavigateMainActivity, and getPageId returns the id given to the constructor.
 */
package com.ralvevan.facerrel.ui.views.onboarding;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ralvevan.facerrel.R;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * The last onboarding page, with a button that navigates to the main activity.
 */
public class FinalOnboardingPage extends AbsOnboardingPageView {

    // DEBUG
    private static final String TAG = FinalOnboardingPage.class.getSimpleName();

    // Stores the id of this page.
    private final int pageId;
    private TextView finishButton;

    /**
     * pageId is assigned after super() has already inflated and bound the layout, so bindViews
     * must not read it.
     */
    public FinalOnboardingPage(final Context context, final int pageId) {
        super(context);
        this.pageId = pageId;
    }

    @Override
    protected final void bindViews(View rootView) {
        finishButton = (TextView) rootView.findViewById(R.id.finish_button);
        finishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only receivers registered with LocalBroadcastManager for this action see it, so
                // this page does no navigation itself; a click with no such receiver does nothing
                // visible.
                Intent mainAct = new Intent("actionNavigateMainActivity");
                LocalBroadcastManager.getInstance(getContext()).sendBroadcast(mainAct);
            }
        });
    }

    @Override
    public int getPageId() {
        return this.pageId;
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.onboarding_final_page;
    }

}
