/*
 * Supplies a new blank View on every call, built with the explore activity as its Context, for use
 * as a Kotlin Function0.
 */
package unnamed;

import android.view.View;

import com.ralvevan.facerrel.ui.views.explore.ExploreWatchfacesListActivity;

import kotlin.jvm.functions.Function0;

public final class ExploreViewSupplier implements Function0 {
    public final ExploreWatchfacesListActivity activity;

    public ExploreViewSupplier(ExploreWatchfacesListActivity exploreWatchfacesListActivity) {
        this.activity = exploreWatchfacesListActivity;
    }

    @Override
    public final Object invoke() {
        // No View is cached, so each invoke returns a different instance.
        return new View(activity);
    }
}
