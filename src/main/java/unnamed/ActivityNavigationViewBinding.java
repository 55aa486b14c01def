/*
 * Inflates or wraps the navigation layout, whose DrawerLayout root holds a container frame and two
 * ComposeViews, one for the page and one for the overlay. bind resolves each child through
 * required, which the transparent variant also uses.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.drawerlayout.widget.DrawerLayout;

import com.ralvevan.facerrel.R;

/**
 * View binding for R.layout.activity_navigation_view. bind throws when a required child is absent.
 */
public final class ActivityNavigationViewBinding {

    /**
     * rootView and drawerLayout hold the same object, because the root itself is the drawer.
     */
    @NonNull
    public final DrawerLayout rootView;

    @NonNull
    public final DrawerLayout drawerLayout;

    @NonNull
    public final FrameLayout container;

    @NonNull
    public final ComposeView pageComposeView;

    @NonNull
    public final ComposeView overlayComposeView;

    private ActivityNavigationViewBinding(@NonNull DrawerLayout root, @NonNull FrameLayout container,
                                          @NonNull ComposeView pageComposeView, @NonNull ComposeView overlayComposeView) {
        this.rootView = root;
        this.drawerLayout = root;
        this.container = container;
        this.pageComposeView = pageComposeView;
        this.overlayComposeView = overlayComposeView;
    }

    @NonNull
    public DrawerLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityNavigationViewBinding bind(@NonNull View rootView) {
        // Children are looked up in argument order, container, page view, overlay view, so the
        // exception names the first absent one.
        return new ActivityNavigationViewBinding((DrawerLayout) rootView,
                required(rootView, R.id.container), required(rootView, R.id.page_compose_view),
                required(rootView, R.id.overlay_compose_view));
    }

    @NonNull
    public static ActivityNavigationViewBinding inflate(@NonNull LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_navigation_view, null, false));
    }

    /**
     * The cast to T is unchecked here: a child of the wrong type passes and only fails with
     * ClassCastException where the caller uses the result as its typed parameter.
     */
    @SuppressWarnings("unchecked")
    static <T extends View> T required(View rootView, int id) {
        View view = rootView.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return (T) view;
    }
}
