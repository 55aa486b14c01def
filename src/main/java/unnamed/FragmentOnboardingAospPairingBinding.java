/*
 * Wraps the onboarding AOSP pairing layout, whose root is itself a ComposeView, so no child lookup
 * is needed. inflate creates the root with no parent and passes it to bind, which only casts it.
 * The root field and the public compose view field are the same object.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;

import com.ralvevan.facerrel.R;

/**
 * View binding for fragment_onboarding_aosp_pairing: the onboarding's AOSP watch pairing step (PairingFragment).
 */
public final class FragmentOnboardingAospPairingBinding implements ViewBinding {
    @NonNull
    private final ComposeView rootView;
    @NonNull
    public final ComposeView onboardingAospPairingComposeView;

    private FragmentOnboardingAospPairingBinding(@NonNull ComposeView rootView) {
        this.rootView = rootView;
        this.onboardingAospPairingComposeView = rootView;
    }

    @Override
    @NonNull
    public ComposeView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentOnboardingAospPairingBinding inflate(@NonNull LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.fragment_onboarding_aosp_pairing, null, false));
    }

    @NonNull
    public static FragmentOnboardingAospPairingBinding bind(@NonNull View rootView) {
        // The cast throws ClassCastException if the given view is not a ComposeView.
        return new FragmentOnboardingAospPairingBinding((ComposeView) rootView);
    }
}
