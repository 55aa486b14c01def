/*
 * Wraps a layout whose root is itself the ComposeView, so the root and userListComposeView are the
 * same object.
 */
package unnamed;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for user_list: the Compose view that holds a user list.
 */
public final class UserListBinding implements ViewBinding {
    @NonNull
    private final ComposeView rootView;
    @NonNull
    public final ComposeView userListComposeView;

    private UserListBinding(@NonNull ComposeView rootView) {
        this.rootView = rootView;
        this.userListComposeView = rootView;
    }

    @Override
    @NonNull
    public ComposeView getRoot() {
        return rootView;
    }

    @NonNull
    public static UserListBinding bind(@NonNull View rootView) {
        // Looks up no children. It only casts, so a root that is not a ComposeView throws
        // ClassCastException.
        return new UserListBinding((ComposeView) rootView);
    }
}
