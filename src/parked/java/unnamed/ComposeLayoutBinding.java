/*
 * A view binding that pairs a FrameLayout root with the ComposeView found inside it. inflate
 * creates the layout with no parent and hands the result to bind. bind searches the view tree
 * recursively for the ComposeView by resource id. If that view is absent, bind throws a
 * NullPointerException whose message carries the id's resource name.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;

public final class ComposeLayoutBinding implements LayoutBinding {
    @NonNull
    public final FrameLayout rootView;
    @NonNull
    public final ComposeView composeView;

    public ComposeLayoutBinding(@NonNull FrameLayout frameLayout, @NonNull ComposeView composeView) {
        this.rootView = frameLayout;
        this.composeView = composeView;
    }

    @NonNull
    public static ComposeLayoutBinding bind(@NonNull View view) {
        ComposeView composeView = (ComposeView) ContextUtils.findViewByIdRecursive(2131362501, view);
        if (composeView != null) {
            // The root view is cast to FrameLayout, so a layout whose root is of another type
            // fails here with ClassCastException.
            return new ComposeLayoutBinding((FrameLayout) view, composeView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(2131362501)));
    }

    @NonNull
    public static ComposeLayoutBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Inflating without a parent and with attachToRoot false leaves the caller to add the
        // returned root to a container.
        return bind(layoutInflater.inflate(2131558559, null, false));
    }

    @Override
    @NonNull
    public final View getRoot() {
        throw null;
    }
}
