/*
 * Wraps onboarding_fragment, whose root is itself the Compose view. bind only casts the inflated
 * root, and both fields point at the same object.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;

import com.ralvevan.facerrel.R;

/**
 * View binding for onboarding_fragment: the onboarding start pages (OnboardingFragment).
 */
public final class OnboardingFragmentBinding implements ViewBinding {
    @NonNull
    private final ComposeView rootView;
    @NonNull
    public final ComposeView onboardingStartComposeView;

    private OnboardingFragmentBinding(@NonNull ComposeView rootView) {
        this.rootView = rootView;
        // This is the same object as rootView, so there is no child lookup that could fail.
        this.onboardingStartComposeView = rootView;
    }

    @Override
    @NonNull
    public ComposeView getRoot() {
        return rootView;
    }

    @NonNull
    public static OnboardingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent given, the caller attaches getRoot itself.
        return bind(inflater.inflate(R.layout.onboarding_fragment, null, false));
    }

    @NonNull
    public static OnboardingFragmentBinding bind(@NonNull View rootView) {
        // A root that is not a ComposeView throws ClassCastException here.
        return new OnboardingFragmentBinding((ComposeView) rootView);
    }
}
