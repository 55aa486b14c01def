/*
 * Wraps the onboarding notification prompt layout, whose root view is a ComposeView. inflate
 * produces the root detached from any parent and passes it to bind, which only casts it. rootView
 * and onboardingNotificationPromptComposeView therefore hold the same view.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;

import com.ralvevan.facerrel.R;

/**
 * View binding for fragment_onboarding_notification_prompt: the onboarding notification prompt (NotificationPermissionFragment).
 */
public final class FragmentOnboardingNotificationPromptBinding implements ViewBinding {
    @NonNull
    private final ComposeView rootView;
    @NonNull
    public final ComposeView onboardingNotificationPromptComposeView;

    /**
     * Both fields take the same reference, so getRoot and the public compose view field give the
     * same view.
     */
    private FragmentOnboardingNotificationPromptBinding(@NonNull ComposeView rootView) {
        this.rootView = rootView;
        this.onboardingNotificationPromptComposeView = rootView;
    }

    @Override
    @NonNull
    public ComposeView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentOnboardingNotificationPromptBinding inflate(@NonNull LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.fragment_onboarding_notification_prompt, null, false));
    }

    @NonNull
    public static FragmentOnboardingNotificationPromptBinding bind(@NonNull View rootView) {
        // Passing a view that is not a ComposeView throws at this cast.
        return new FragmentOnboardingNotificationPromptBinding((ComposeView) rootView);
    }
}
