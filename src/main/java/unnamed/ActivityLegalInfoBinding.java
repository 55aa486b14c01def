/*
 * Inflates or wraps the legal-info layout and keeps its FrameLayout root and the ComposeView
 * inside it. Both inflate overloads end in bind, which throws NullPointerException with the
 * resource name of the ComposeView's id when that view is absent.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvevan.facerrel.R;

/**
 * View binding for activity_legal_info: the Compose view that lists the legal links.
 */
public final class ActivityLegalInfoBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final ComposeView legalInfoComposeView;

    private ActivityLegalInfoBinding(@NonNull FrameLayout rootView, @NonNull ComposeView legalInfoComposeView) {
        this.rootView = rootView;
        this.legalInfoComposeView = legalInfoComposeView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLegalInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLegalInfoBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated unattached so that it still gets the parent's layout params, and it
        // is added by hand only when attachToParent is true, which then needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_legal_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLegalInfoBinding bind(@NonNull View rootView) {
        ComposeView composeView = ViewBindings.findChildViewById(rootView, R.id.legalInfoComposeView);
        if (composeView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(R.id.legalInfoComposeView)));
        }
        // The cast requires the layout's root to be a FrameLayout; any other root type throws
        // ClassCastException.
        return new ActivityLegalInfoBinding((FrameLayout) rootView, composeView);
    }
}
