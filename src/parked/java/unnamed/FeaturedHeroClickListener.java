package unnamed;

import android.util.Log;
import android.view.View;

/**
 * Routes a click on a featured hero item by the type of its section. A UrlSection sends its target
 * URL to onUrlClick, and a DomainWatchfaceStoreSection sends its target collection to
 * onCollectionClick. Any other section type only logs an error, and no callback runs.
 */
public final class FeaturedHeroClickListener implements View.OnClickListener {

    public final StoreSection dataSource;

    public final FeaturedAdapterCallbacks callbacks;

    public FeaturedHeroClickListener(StoreSection storeSection, FeaturedAdapterCallbacks featuredAdapterCallbacks) {
        this.dataSource = storeSection;
        this.callbacks = featuredAdapterCallbacks;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        FeaturedAdapterCallbacks featuredAdapterCallbacks = this.callbacks;
        StoreSection storeSection = this.dataSource;
        if (storeSection instanceof UrlSection) {
            featuredAdapterCallbacks.onUrlClick.invoke(((UrlSection) storeSection).targetUrl);
        } else if (storeSection instanceof DomainWatchfaceStoreSection) {
            featuredAdapterCallbacks.onCollectionClick.invoke(((DomainWatchfaceStoreSection) storeSection).targetCollection);
        } else {
            Log.e("FeaturedStoreHeroAdapter", "User list section found with hero visual type. Not allowed.");
        }
    }
}
