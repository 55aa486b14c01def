/*
 * Inflates or wraps the featured store layout and finds its two required child views, the toolbar
 * and the Compose container, by id. Both inflate overloads end in bind, the one place where the
 * views are checked. The binding is built only when both views are found; otherwise bind fails
 * with the missing view's resource name.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvevan.facerrel.R;
import com.ralvevan.facerrel.ui.views.CustomToolbarView;

/**
 * View binding for fragment_featured_store: the store's own toolbar over the Compose view that
 * shows the storefronts.
 */
public final class FragmentFeaturedStoreBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final CustomToolbarView featuredToolbar;
    @NonNull
    public final ComposeView featuredContainer;

    private FragmentFeaturedStoreBinding(@NonNull ConstraintLayout rootView,
                                         @NonNull CustomToolbarView featuredToolbar,
                                         @NonNull ComposeView featuredContainer) {
        this.rootView = rootView;
        this.featuredToolbar = featuredToolbar;
        this.featuredContainer = featuredContainer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentFeaturedStoreBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentFeaturedStoreBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is always inflated unattached and added by hand afterwards, so the attached and
        // detached cases share one path. parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_featured_store, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentFeaturedStoreBinding bind(@NonNull View rootView) {
        // id tracks the view being looked up, so the exception names whichever view was missing:
        // the toolbar if it is absent, otherwise the container.
        int id = R.id.featuredToolbar;
        CustomToolbarView toolbar = ViewBindings.findChildViewById(rootView, id);
        if (toolbar != null) {
            id = R.id.featuredContainer;
            ComposeView container = ViewBindings.findChildViewById(rootView, id);
            if (container != null) {
                // The root itself must be a ConstraintLayout, or this cast throws.
                return new FragmentFeaturedStoreBinding((ConstraintLayout) rootView, toolbar, container);
            }
        }
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
