/*
 * Inflates or wraps the onboarding root layout, whose FrameLayout root is itself the content
 * container, so rootView and contentContainer hold the same view. Nothing is looked up by id, so
 * bind only casts the root.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.ralvevan.facerrel.R;

/**
 * View binding for activity_onboarding_root: the container that holds the current onboarding step.
 */
public final class ActivityOnboardingRootBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final FrameLayout contentContainer;

    private ActivityOnboardingRootBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
        this.contentContainer = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityOnboardingRootBinding inflate(@NonNull LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_onboarding_root, null, false));
    }

    @NonNull
    public static ActivityOnboardingRootBinding bind(@NonNull View rootView) {
        // A root that is not a FrameLayout fails this cast with ClassCastException.
        return new ActivityOnboardingRootBinding((FrameLayout) rootView);
    }
}
