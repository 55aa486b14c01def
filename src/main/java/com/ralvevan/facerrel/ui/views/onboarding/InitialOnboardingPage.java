/*
 * First onboarding page, with a fixed id of 0. Its start button moves to the next page through an
 * OnboardingNavigationListener set to NEXT.
 */
package com.ralvevan.facerrel.ui.views.onboarding;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.ralvevan.facerrel.R;

import unnamed.OnboardingNavigationListener;

/**
 * A basic View used to represent an onboarding page.
 */
public class InitialOnboardingPage extends AbsOnboardingPageView {

    // DEBUG
    private static final String TAG = InitialOnboardingPage.class.getSimpleName();

    private TextView startButton;

    public InitialOnboardingPage(Context context) {
        super(context);
    }

    public InitialOnboardingPage(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public InitialOnboardingPage(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected final void bindViews(View rootView) {
        // The cast requires initial_start_button in the layout to be a TextView or a subclass of
        // it; any other type throws ClassCastException while the constructor is still running.
        startButton = (TextView) rootView.findViewById(R.id.initial_start_button);
        startButton.setOnClickListener(new OnboardingNavigationListener(this.getContext(), OnboardingNavigationListener.Direction.NEXT));
    }

    @Override
    public int getPageId() {
        // The id is constant here, unlike the pages that take a pageId in their constructor.
        return 0;
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.onboarding_initial_page;
    }
}
