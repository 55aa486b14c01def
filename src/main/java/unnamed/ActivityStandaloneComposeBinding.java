/*
 * Inflates or wraps the standalone Compose layout: a FrameLayout root with one ComposeView child,
 * which bind finds by id and keeps beside the root.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvevan.facerrel.R;

/**
 * View binding for base_layout_standalone_compose: a screen drawn by one Compose view.
 */
public final class ActivityStandaloneComposeBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final ComposeView standaloneComposeView;

    private ActivityStandaloneComposeBinding(@NonNull FrameLayout rootView, @NonNull ComposeView standaloneComposeView) {
        this.rootView = rootView;
        this.standaloneComposeView = standaloneComposeView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityStandaloneComposeBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated with no parent, so the root carries no layout params from a container.
        return bind(inflater.inflate(R.layout.base_layout_standalone_compose, null, false));
    }

    @NonNull
    public static ActivityStandaloneComposeBinding bind(@NonNull View rootView) {
        // A missing ComposeView throws NullPointerException with its id's resource name. The root
        // is then cast to FrameLayout, and any other root type throws ClassCastException.
        ComposeView composeView = ViewBindings.findChildViewById(rootView, R.id.composeView);
        if (composeView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(R.id.composeView)));
        }
        return new ActivityStandaloneComposeBinding((FrameLayout) rootView, composeView);
    }
}
