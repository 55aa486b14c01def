/*
 * Wraps the onboarding device selection layout, whose root view is the ComposeView itself. inflate
 * builds the root detached and hands it to bind, which only casts it. deviceSelectionComposeView
 * and the root are therefore one view, and there is nothing to look up or check.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;

import com.ralvevan.facerrel.R;

/**
 * View binding for fragment_onboarding_device_selection: the onboarding watch list (DeviceSelectionFragment).
 */
public final class FragmentOnboardingDeviceSelectionBinding implements ViewBinding {
    @NonNull
    private final ComposeView rootView;
    @NonNull
    public final ComposeView deviceSelectionComposeView;

    private FragmentOnboardingDeviceSelectionBinding(@NonNull ComposeView rootView) {
        this.rootView = rootView;
        this.deviceSelectionComposeView = rootView;
    }

    @Override
    @NonNull
    public ComposeView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentOnboardingDeviceSelectionBinding inflate(@NonNull LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.fragment_onboarding_device_selection, null, false));
    }

    @NonNull
    public static FragmentOnboardingDeviceSelectionBinding bind(@NonNull View rootView) {
        // Any root that is not a ComposeView makes this cast throw ClassCastException.
        return new FragmentOnboardingDeviceSelectionBinding((ComposeView) rootView);
    }
}
