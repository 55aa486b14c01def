/*
 * View binding for a layout whose root is a DrawerLayout. bind looks up five required child views
 * by resource id and throws naming the first one that is missing. inflate inflates the layout
 * without a parent and binds the result. The root is also stored as drawerLayout, and the image
 * view and toolbar are checked for presence but not stored.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.drawerlayout.widget.DrawerLayout;

import com.appsflyer.R;
import com.ralvevan.facerrel.ui.toolbar.ComponentToolbar;

public final class DrawerLayoutBinding implements LayoutBinding {

    @NonNull
    public final DrawerLayout rootView;

    @NonNull
    public final ComposeView dynamicTabLayout;

    @NonNull
    public final FrameLayout container;

    @NonNull
    public final ComposeView toolboxComposeView;

    @NonNull
    public final DrawerLayout drawerLayout;

    public DrawerLayoutBinding(@NonNull DrawerLayout drawerLayout, @NonNull ComposeView dynamicTabLayoutLayout, @NonNull FrameLayout container, @NonNull ComposeView toolboxComposeView, @NonNull DrawerLayout parent) {
        this.rootView = drawerLayout;
        this.dynamicTabLayout = dynamicTabLayoutLayout;
        this.container = container;
        this.toolboxComposeView = toolboxComposeView;
        this.drawerLayout = parent;
    }

    @NonNull
    public static DrawerLayoutBinding bind(@NonNull View rootView) {
        // id always holds the id currently being looked up, so when a check fails it names the
        // missing view for the error message.
        int id = 2131361913;
        ComposeView composeView = ((ComposeView) ColorUtils.findChildViewById(2131361913, rootView));
        if (composeView != null) {
            id = R.id.container;
            FrameLayout frameLayout = ((FrameLayout) ColorUtils.findChildViewById(R.id.container, rootView));
            if (frameLayout != null) {
                id = 2131362158;
                ComposeView composeView2 = ((ComposeView) ColorUtils.findChildViewById(2131362158, rootView));
                if (composeView2 != null) {
                    // The root itself is cast, so binding fails with a ClassCastException when the
                    // root is not a DrawerLayout.
                    DrawerLayout drawerLayout = (DrawerLayout) rootView;

                    id = 2131362316;
                    ImageView imageView = ((ImageView) ColorUtils.findChildViewById(2131362316, rootView));
                    // The image view and toolbar must be present for binding to succeed, even
                    // though the binding keeps no reference to either.
                    if (imageView != null) {
                        id = 2131362772;
                        ComponentToolbar componentToolbar = ((ComponentToolbar) ColorUtils.findChildViewById(2131362772, rootView));
                        if (componentToolbar != null) {
                            return new DrawerLayoutBinding((DrawerLayout) rootView, composeView, frameLayout, composeView2, drawerLayout);
                        }
                    }
                }
            }
        }
        // For example, if the container is missing, id still holds the container's id, so its
        // resource name appears in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static DrawerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // The layout is inflated without a parent, so the caller has to add the returned root to a
        // view hierarchy.
        return bind(inflater.inflate(2131558450, null, false));
    }

    @NonNull
    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
