/*
 * Adapter for store watchface cards. useCompactLayout chooses the layout resource. Each view
 * holder is created with the current layoutMode and a shared click listener. Binding copies
 * layoutMode onto the holder again before binding the item, so a mode change also reaches reused
 * holders. A click opens the watchface detail screen with the item's id, a store-front origin, an
 * add mode and the bottom navigation origin.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;

import com.ralvevan.facerrel.ui.activities.BottomNavBarActivity;
import com.ralvevan.facerrel.ui.activities.WatchfaceDetailActivity;
import com.ralvevan.facerrel.ui.fragments.WatchfaceImageFragment;
import com.ralvevan.facerrel.ui.views.bottomnavbar.BottomNavBar;

public final class WatchfaceStoreItemAdapter extends ItemAdapterBase {
    /**
     * One listener instance serves every holder; it keeps no state of its own.
     */
    public final WatchfaceClickListener clickListener = new WatchfaceClickListener();
    public int layoutMode;
    public boolean useCompactLayout = true;

    public static final class WatchfaceClickListener implements BaseViewHolder2.ClickListener {
        @Override
        public final void onClick(View view, Context context, Object obj) {
            WatchfaceObject parseWatchface = (WatchfaceObject) obj;
            // Ignores clicks without an Activity context or an item, because the detail screen is
            // started from the activity.
            if (context == null || !(context instanceof Activity) || parseWatchface == null) {
                return;
            }
            Activity activity = (Activity) context;
            Intent intent = new Intent(activity, WatchfaceDetailActivity.class);
            intent.putExtra("WatchfaceID", parseWatchface.getWatchfaceId());
            intent.putExtra("AnalyticsOriginExtra", "Store Front");
            intent.putExtra("MyWatchfacesModeExtra", WatchfaceImageFragment.ChangeKind.ADD.toString());
            // Inside a bottom-navigation activity the origin is its current tab tag; anywhere else
            // it is a fixed string resource.
            if (activity instanceof BottomNavBarActivity) {
                int defaultValue = BottomNavBar.DEFAULT_VALUE;
                intent.putExtra("BottomNavBarclickOrigin", ((BottomNavBarActivity) activity).getCurrentNavigationTag());
            } else {
                int defaultValue = BottomNavBar.DEFAULT_VALUE;
                intent.putExtra("BottomNavBarclickOrigin", context.getString(2131886633));
            }
            activity.startActivity(intent);
        }
    }

    @Override // unnamed.ItemAdapterBase
    public final void bindItem(@NonNull BaseViewHolder2 baseViewHolder2, Object obj) {
        WatchfaceObject parseWatchface = (WatchfaceObject) obj;
        int i = this.layoutMode;
        // The cast relies on every holder coming from createViewHolder below.
        WatchfaceCardViewHolder holder = (WatchfaceCardViewHolder) baseViewHolder2;
        // Set before bind, so the item is drawn with the adapter's current mode.
        holder.layoutMode = i;
        baseViewHolder2.bind(parseWatchface);
    }

    @Override // unnamed.ItemAdapterBase
    public final BaseViewHolder2<WatchfaceObject> createViewHolder(@NonNull Context context, @NonNull View view) {
        return new WatchfaceCardViewHolder(context, view, this.layoutMode, this.clickListener);
    }

    @Override // unnamed.ItemAdapterBase
    public final int getLayoutResId() {
        // Picks one of two layout resource ids; the compact one is used unless useCompactLayout is
        // turned off, since it starts true.
        return this.useCompactLayout ? 2131558590 : 2131558589;
    }
}
