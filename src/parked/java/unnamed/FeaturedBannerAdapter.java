/*
 * List adapter for featured banners: each row is a FeaturedBannerViewHolder inflated from a fixed
 * layout resource, and all rows share one click listener. Clicking a banner opens
 * CollectionProductListActivity for that item, passing an origin label, the item's title as the
 * collection ID, and a WatchfaceInfo2 built from the item.
 */
package unnamed;

import androidx.core.content.ContextCompat;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;

import com.ralvevan.facerrel.ui.activities.CollectionProductListActivity;

public final class FeaturedBannerAdapter extends ItemListAdapter<WatchfaceInfo>
{
    /**
     * Created once in the constructor and passed to every view holder, so all rows share this one
     * instance.
     */
    public final BannerClickListener clickListener;
    
    public FeaturedBannerAdapter() {
        this.clickListener = new BannerClickListener();
    }
    
    @Override
    public final int getLayoutResId() {
        return 2131558581;
    }
    
    @Override
    public final BaseViewHolder2<WatchfaceInfo> createViewHolder(@NonNull final Context context, @NonNull final View view) {
        return new FeaturedBannerViewHolder(context, view, this.clickListener);
    }
    
    public static final class BannerClickListener implements BaseViewHolder2.OnItemClickListener
    {
        @Override
        public final void onItemClick(final View view, final Context context, final Object o) {
            final WatchfaceInfo watchfaceInfo = (WatchfaceInfo)o;
            // Navigation starts only for an Activity context and a non-null item; any other click
            // is ignored.
            if (context != null && context instanceof Activity && watchfaceInfo != null) {
                final Intent intent = new Intent(context, CollectionProductListActivity.class);
                intent.putExtra("CollectionProductListActivityOriginExtra", "Featured banner");
                // The receiving screen gets the title as the collection ID.
                intent.putExtra("StoreCollectionID", watchfaceInfo.getTitle());
                intent.putExtra("StoreCollection", new WatchfaceInfo2(watchfaceInfo));
                ContextCompat.startActivity(context, intent, null);
            }
        }
    }
}
