/*
 * Base for onboarding pages. Each constructor inflates the layout named by getLayoutResourceId and
 * passes its root to bindViews. getView returns that root for the host to display. The root is
 * kept in contentView and is not added as a child of this View.
 */
package com.ralvevan.facerrel.ui.views.onboarding;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;


/**
 * A basic View used to represent an onboarding page.
 */
public abstract class AbsOnboardingPageView extends View implements OnboardingPage {

    // DEBUG
    private static final String TAG = AbsOnboardingPageView.class.getSimpleName();

    //Stores the view representing this page.
    protected View contentView;

    public AbsOnboardingPageView(Context context) {
        super(context);
        inflateContent();
    }

    public AbsOnboardingPageView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        inflateContent();
    }

    public AbsOnboardingPageView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        inflateContent();
    }

    private void inflateContent() {
        // This runs inside the superclass constructor, so subclass fields, such as a pageId
        // assigned after super(), still hold their defaults when getLayoutResourceId and bindViews
        // run. With a null root the inflated view has no parent.
        this.contentView = ((LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(this.getLayoutResourceId(), null);
        if (this.contentView != null) {
            bindViews(contentView);
        }
    }

    /**
     * @return The root {@link View} used by this page
     */
    @Override
    public View getView() {
        return this.contentView;
    }

    protected abstract void bindViews(View rootView);
}
