/*
 * Wraps the onboarding installation prompt layout, whose root is a ComposeView that is also the
 * screen's only content view. inflate creates the view with no parent and forwards it to bind,
 * which casts it. Both fields then point at that single view, so setting content through either
 * one changes the same view.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;

import com.ralvevan.facerrel.R;

/**
 * View binding for fragment_onboarding_installation_prompt: the onboarding's watch app install step (OnboardingInstallationFragment, InstallationPromptFragment).
 */
public final class FragmentOnboardingInstallationPromptBinding implements ViewBinding {
    @NonNull
    private final ComposeView rootView;
    @NonNull
    public final ComposeView onboardingInstallationPromptComposeView;

    private FragmentOnboardingInstallationPromptBinding(@NonNull ComposeView rootView) {
        this.rootView = rootView;
        this.onboardingInstallationPromptComposeView = rootView;
    }

    @Override
    @NonNull
    public ComposeView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentOnboardingInstallationPromptBinding inflate(@NonNull LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.fragment_onboarding_installation_prompt, null, false));
    }

    @NonNull
    public static FragmentOnboardingInstallationPromptBinding bind(@NonNull View rootView) {
        // No id lookup happens here, so a root of any other type fails at this cast.
        return new FragmentOnboardingInstallationPromptBinding((ComposeView) rootView);
    }
}
