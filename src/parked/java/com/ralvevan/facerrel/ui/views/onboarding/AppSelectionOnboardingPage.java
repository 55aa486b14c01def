/*
 * Onboarding page showing a watch mockup image, with back and next buttons that navigate through
 * OnboardingNavigationListener. bindViews ends by calling setPlatform, which asks PlatformSettings
 * for the platform and sets the mockup drawable.
 */
package com.ralvevan.facerrel.ui.views.onboarding;

import android.view.View;
import android.widget.ImageView;

import com.ralvevan.facerrel.R;

import unnamed.OnboardingNavigationListener;
import unnamed.PlatformSettings;

public class AppSelectionOnboardingPage extends AbsOnboardingPageView {

    private static final String TAG = AppSelectionOnboardingPage.class.getSimpleName();

    /**
     * This field is private and assigned nowhere in this class, so getPageId returns 0.
     */
    private int pageId;

    private ImageView watchMockup;
    private View backButton;
    private View nextButton;

    protected AppSelectionOnboardingPage() {
        super(null);
    }

    @Override
    protected final void bindViews(View rootView) {
        watchMockup = (ImageView) rootView.findViewById(R.id.appselection_watchmockup);
        backButton = rootView.findViewById(R.id.app_selection_back);
        nextButton = rootView.findViewById(R.id.app_selection_next_button);

        backButton.setOnClickListener(new OnboardingNavigationListener(this.getContext(), OnboardingNavigationListener.Direction.BACK));
        nextButton.setOnClickListener(new OnboardingNavigationListener(this.getContext(), OnboardingNavigationListener.Direction.NEXT));

        // This call must come after watchMockup is looked up above, because setPlatform writes to
        // it.
        setPlatform();
    }

    @Override
    public int getPageId() {
        return this.pageId;
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.app_selection_onboarding_page;
    }

    /**
     * This method is public, but it depends on watchMockup, which only bindViews sets.
     */
    public void setPlatform() {
        PlatformSettings.getInstance(this.getContext()).getPlatform();
        watchMockup.setImageResource(R.drawable.watchmockup_generic);
    }

}
