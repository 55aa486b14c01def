/*
 * Inflates or wraps the profile-edit layout, whose root is itself the ComposeView, so rootView and
 * profileEditComposeView hold the same view. bind looks nothing up by id and only casts the root.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;

import com.ralvevan.facerrel.R;

/**
 * View binding for activity_profile_edit: the Compose view that holds the profile form.
 */
public final class ActivityProfileEditBinding implements ViewBinding {
    @NonNull
    private final ComposeView rootView;
    @NonNull
    public final ComposeView profileEditComposeView;

    private ActivityProfileEditBinding(@NonNull ComposeView rootView) {
        this.rootView = rootView;
        this.profileEditComposeView = rootView;
    }

    @Override
    @NonNull
    public ComposeView getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityProfileEditBinding inflate(@NonNull LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_profile_edit, null, false));
    }

    @NonNull
    public static ActivityProfileEditBinding bind(@NonNull View rootView) {
        // A layout whose root is not a ComposeView throws ClassCastException here, not a
        // missing-view NullPointerException.
        return new ActivityProfileEditBinding((ComposeView) rootView);
    }
}
