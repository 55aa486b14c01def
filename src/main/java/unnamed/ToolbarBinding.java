/*
 * Holds typed references to the toolbar layout's views. bind looks up each one by id under the
 * root in a fixed order and passes the array to the private constructor, which casts each slot to
 * the type of its field. The order of the ids in bind and the indexes read in the constructor must
 * stay matched, so a change to one needs the same change to the other.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.ralvevan.facerrel.R;

/**
 * View binding for layout toolbar, the featured store's toolbar (CustomToolbarView): background,
 * drawer menu button and badge, premium button and icon, notification bell with its badge and
 * count, and the two accents.
 */
public final class ToolbarBinding implements ViewBinding {
    @NonNull private final View rootView;
    @NonNull public final View toolbarBackground;
    @NonNull public final View leadingAccent;
    @NonNull public final View trailingAccent;
    @NonNull public final ImageView menuButton;
    @NonNull public final View drawerBadge;
    @NonNull public final View premiumButton;
    @NonNull public final ImageView premiumIcon;
    @NonNull public final LottieAnimationView notificationAnimation;
    @NonNull public final View notificationBadge;
    @NonNull public final TextView notificationCount;

    /**
     * Index i holds the view found for ids[i] in bind. Slots 3, 6, 7 and 9 are cast, so a view of
     * another type under one of those ids throws ClassCastException here.
     */
    private ToolbarBinding(@NonNull View rootView, @NonNull View[] views) {
        this.rootView = rootView;
        this.toolbarBackground = views[0];
        this.leadingAccent = views[1];
        this.trailingAccent = views[2];
        this.menuButton = (ImageView) views[3];
        this.drawerBadge = views[4];
        this.premiumButton = views[5];
        this.premiumIcon = (ImageView) views[6];
        this.notificationAnimation = (LottieAnimationView) views[7];
        this.notificationBadge = views[8];
        this.notificationCount = (TextView) views[9];
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /** Throws NullPointerException naming the first view that the layout lacks. */
    @NonNull
    public static ToolbarBinding bind(@NonNull View rootView) {
        // Each id's position is the index the constructor reads, for example R.id.notificationView
        // at index 7 becomes notificationAnimation. Some ids differ from their fields:
        // menuIconView fills menuButton, premiumUpgradeView fills premiumButton and
        // notificationBadgeTextView fills notificationCount.
        int[] ids = {R.id.toolbarBackground, R.id.leadingAccent, R.id.trailingAccent, R.id.menuIconView,
                R.id.drawerBadge, R.id.premiumUpgradeView, R.id.premiumIcon, R.id.notificationView,
                R.id.notificationBadge, R.id.notificationBadgeTextView};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            // The loop stops at the first missing id, so the ids after it are not looked up.
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: "
                        .concat(rootView.getResources().getResourceName(ids[i])));
            }
        }
        return new ToolbarBinding(rootView, views);
    }
}
