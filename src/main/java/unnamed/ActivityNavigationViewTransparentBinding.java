/*
 * Works like ActivityNavigationViewBinding but for the transparent navigation layout: a
 * DrawerLayout root, exposed as both rootView and drawerLayout, with a container and two
 * ComposeViews for the page and the overlay.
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
 * View binding for R.layout.activity_navigation_view_transparent. bind throws when a required child is absent.
 */
public final class ActivityNavigationViewTransparentBinding {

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

    private ActivityNavigationViewTransparentBinding(@NonNull DrawerLayout root, @NonNull FrameLayout container,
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
    public static ActivityNavigationViewTransparentBinding bind(@NonNull View rootView) {
        // The lookups reuse ActivityNavigationViewBinding.required, so an absent child throws
        // NullPointerException with its resource name, and both layouts must use the same three
        // ids.
        return new ActivityNavigationViewTransparentBinding((DrawerLayout) rootView,
                ActivityNavigationViewBinding.required(rootView, R.id.container), ActivityNavigationViewBinding.required(rootView, R.id.page_compose_view),
                ActivityNavigationViewBinding.required(rootView, R.id.overlay_compose_view));
    }

    @NonNull
    public static ActivityNavigationViewTransparentBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated with no parent, so the root gets no layout params from a container; the root
        // must be a DrawerLayout, or the cast in bind fails.
        return bind(inflater.inflate(R.layout.activity_navigation_view_transparent, null, false));
    }
}
