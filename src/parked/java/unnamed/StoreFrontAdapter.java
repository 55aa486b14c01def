/*
 * Adapts watchface items for a grid: each holder is created and rebound with the adapter's current
 * viewStyle and one shared click listener, and the layout resource depends on useCompactLayout.
 * Clicking an item inside an Activity opens WatchfaceDetailActivity with the item's id plus fixed
 * origin and mode extras.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;

import com.ralvevan.facerrel.ui.activities.BottomNavBarActivity;
import com.ralvevan.facerrel.ui.activities.WatchfaceDetailActivity;
import com.ralvevan.facerrel.ui.fragments.MyWatchfacesMode;

/**
 * An adapter for watchfaces shown in the store front.
 */
public final class StoreFrontAdapter extends GenericAdapter {

    public int viewStyle;
    /**
     * One listener instance is shared by every holder this adapter creates; it keeps no state of
     * its own.
     */
    public final WatchfaceClickListener clickListener = new WatchfaceClickListener();
    public boolean useCompactLayout = true;

    @Override
    public final void bindViewHolder(@NonNull BaseViewHolder holder, Object item) {
        // Setting style here as well as in createViewHolder lets a reused holder pick up a
        // viewStyle changed after the holder was created.
        WatchfaceItem watchface = (WatchfaceItem) item;
        // Set the view style before binding.
        ((WatchfaceViewHolder) holder).style = viewStyle;

        // Bind the data.
        holder.bind(watchface);
    }

    @Override
    public final BaseViewHolder<WatchfaceItem> createViewHolder(@NonNull Context context, @NonNull View root) {
        return new WatchfaceViewHolder(context, root, viewStyle, clickListener);
    }

    @Override
    public final int getLayoutResId() {
        // useCompactLayout starts true, so gridviewholder_watchface_2 is returned unless a caller
        // clears the flag.
        if(useCompactLayout) {
            return R.layout.gridviewholder_watchface_2;
        } else {
            return R.layout.gridviewholder_watchface;
        }
    }

    /**
     * A listener implementation for clicks on the Watchface.
     */
    public static final class WatchfaceClickListener implements BaseViewHolder.Listener {

        @Override
        public final void onItemClick(View view, Context context, Object item) {
            WatchfaceItem watchface = (WatchfaceItem) item;
            // Nothing happens unless context is an Activity and the item is non-null; the intent
            // is then started from that Activity.
            if (context != null && context instanceof Activity && watchface != null) {
                Intent intent = new Intent((Activity) context, WatchfaceDetailActivity.class);
                intent.putExtra("WatchfaceID", watchface.getWatchfaceId());
                intent.putExtra("AnalyticsOriginExtra", "Store Front");
                intent.putExtra("MyWatchfacesModeExtra",
                        MyWatchfacesMode.ADD.toString());
                // The origin extra is the hosting BottomNavBarActivity's current tag when the
                // context is one, otherwise the market fragment tag string.
                if (context instanceof BottomNavBarActivity) {
                    intent.putExtra("BottomNavBarclickOrigin",
                            ((BottomNavBarActivity) context).getCurrentTag());
                } else {
                    intent.putExtra("BottomNavBarclickOrigin",
                            context.getString(R.string.fragment_tag_market));
                }
                ((Activity) context).startActivity(intent);
            }
        }
    }
}
