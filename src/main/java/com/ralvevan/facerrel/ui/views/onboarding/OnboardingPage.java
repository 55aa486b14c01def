package com.ralvevan.facerrel.ui.views.onboarding;

import android.view.View;

/**
 * One page of the legacy onboarding (OnboardingActivity): the view it shows, its place in the
 * flow and the layout it inflates.
 */
public interface OnboardingPage {

    View getView();

    int getPageId();

    int getLayoutResourceId();
}
