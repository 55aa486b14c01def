/*
 * Handles a selected watchface item. It records the selection, stores the item's id and title as
 * analytics properties, and updates the shared analytics watchface id. It then broadcasts a
 * snackbar request limited to this app's package.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

public final class WatchfaceSelectedConsumer implements EventConsumer {

    public final String watchfaceId;
    public final Context context;


    public WatchfaceSelectedConsumer(String str, Context context) {
        this.watchfaceId = str;
        this.context = context;
    }

    @Override
    public final void accept(Object obj) {
        WatchfaceItem item = (WatchfaceItem) obj;
        // Selection tracking uses the id passed at construction, while the analytics calls below
        // use the selected item's own id.
        ActivityTracker.getInstance().trackSelection(this.context, this.watchfaceId);
        Analytics2 analytics = Analytics2.getInstance(this.context);
        analytics.setProperty("currentWatchfaceId", item.getId());
        analytics.setProperty("currentWatchfaceTitle", item.getTitle());
        LazyInstance instanceHolder = Analytics.instanceHolder;
        Analytics.Companion.getInstance().setWatchfaceId(item.getId());
        Intent intent = new Intent("ShowSnackbarAction");
        intent.putExtra("SnackbarIDExtra", SnackbarIds.WATCHFACE_SELECTED);
        intent.putExtra("watchfaceID", item.getId());
        // Setting the package restricts delivery of the broadcast to receivers inside this app.
        intent.setPackage(this.context.getPackageName());
        this.context.sendBroadcast(intent);
    }
}
