/*
 * Click handler that passes the bound featured popup's action to the adapter's positive-click
 * callback; the clicked view itself is ignored.
 */
package unnamed;

import android.view.View;

public final class ActionClickListener implements View.OnClickListener {
    public final FeaturedStoreAdapter adapter;
    public final FeaturedStoreListItem.FeaturedPopupItem item;

    public ActionClickListener(FeaturedStoreAdapter featuredStoreAdapter, FeaturedStoreListItem.FeaturedPopupItem featuredPopupItem) {
        this.adapter = featuredStoreAdapter;
        this.item = featuredPopupItem;
    }

    @Override
    public final void onClick(View view) {
        this.adapter.onFeaturedPopupPositiveClicked.invoke(this.item.popup.action);
    }
}
