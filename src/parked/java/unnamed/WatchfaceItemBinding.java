/*
 * View binding for a watchface list item, holding the root ConstraintLayout and its thumbnail,
 * title, subtitle, price and badge views. inflate builds the item layout without a parent and
 * hands it to bind. bind looks up each child by id in a fixed order and fails on the first one it
 * cannot find. Every field is final and set once in the constructor.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class WatchfaceItemBinding implements YX3 {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final ImageView thumbnailView;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final TextView priceView;
    @NonNull
    public final ImageView badgeView;

    public WatchfaceItemBinding(@NonNull ConstraintLayout constraintLayout, @NonNull ImageView imageView, @NonNull TextView textView, @NonNull TextView textView2, @NonNull TextView textView3, @NonNull ImageView imageView2) {
        this.rootView = constraintLayout;
        this.thumbnailView = imageView;
        this.titleView = textView;
        this.subtitleView = textView2;
        this.priceView = textView3;
        this.badgeView = imageView2;
    }

    @NonNull
    public static WatchfaceItemBinding bind(@NonNull View view) {
        // i tracks the id being looked up so the error can name the first missing view. For
        // example, if titleView is absent, i still holds R.id.titleView when the lookups stop.
        int i = R.id.thumbnailView;
        ImageView imageView = (ImageView) ContextUtils.findViewByIdRecursive(R.id.thumbnailView, view);
        if (imageView != null) {
            i = R.id.titleView;
            TextView textView = (TextView) ContextUtils.findViewByIdRecursive(R.id.titleView, view);
            if (textView != null) {
                i = R.id.subtitleView;
                TextView textView2 = (TextView) ContextUtils.findViewByIdRecursive(R.id.subtitleView, view);
                if (textView2 != null) {
                    i = R.id.priceView;
                    TextView textView3 = (TextView) ContextUtils.findViewByIdRecursive(R.id.priceView, view);
                    if (textView3 != null) {
                        i = R.id.badgeView;
                        ImageView imageView2 = (ImageView) ContextUtils.findViewByIdRecursive(R.id.badgeView, view);
                        if (imageView2 != null) {
                            // The root is cast to ConstraintLayout, so a layout with any other
                            // root type throws ClassCastException.
                            return new WatchfaceItemBinding((ConstraintLayout) view, imageView, textView, textView2, textView3, imageView2);
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its readable resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static WatchfaceItemBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // With a null parent and attachToRoot false, the layout's own root comes back detached,
        // and no parent layout params are applied to it.
        return bind(layoutInflater.inflate(R.layout.watchface_item, (ViewGroup) null, false));
    }

    @Override
    @NonNull
    public final View getRoot() {
        throw null;
    }
}
