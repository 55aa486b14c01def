/*
 * Opens a watchface detail screen for the clicked item and passes its object id as the WatchfaceID
 * extra. The screen is IndividualWatchDetailActivity only when either of two fixed strings
 * contains "individual"; otherwise it is WatchfaceDetailActivity. When the context is a
 * BottomNavBarActivity with a non-empty current navigation tag, that tag is also sent as
 * BottomNavBarclickOrigin.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ralvevan.facerrel.ui.activities.BottomNavBarActivity;
import com.ralvevan.facerrel.ui.activities.IndividualWatchDetailActivity;
import com.ralvevan.facerrel.ui.activities.WatchfaceDetailActivity;
import com.ralvevan.facerrel.ui.views.bottomnavbar.BottomNavBar;

/**
 * Opens the detail screen of the clicked watchface.
 */
public final class WatchfaceClickListener implements View.OnClickListener {

    public final Context context;
    public final Item watchface;

    public WatchfaceClickListener(Item watchface, Context context) {
        this.context = context;
        this.watchface = watchface;
    }

    @Override
    public final void onClick(View view) {
        String string = "production";

        // Both strings are lower-cased before the check, so the match ignores case.
        String lowercaseVar = string.toLowerCase();
        boolean containsIndividual = lowercaseVar.contains("individual");

        if (!containsIndividual) {
            String string2 = "release";
            String lowercaseVar2 = string2.toLowerCase();
            containsIndividual = lowercaseVar2.contains("individual");
        }
        Context watchfaceDetailIntent = this.context;

        Intent intent = containsIndividual
                ? new Intent(watchfaceDetailIntent, IndividualWatchDetailActivity.class)
                : new Intent(watchfaceDetailIntent, WatchfaceDetailActivity.class);

        // The id is read from the item at click time, not when the listener is built.
        intent.putExtra("WatchfaceID", this.watchface.getObjectId());
        Context activity = this.context;

        // Any other context, or a null or empty tag, starts the screen without the origin extra.
        if (activity instanceof BottomNavBarActivity) {
            BottomNavBarActivity bna = (BottomNavBarActivity) activity;
            String indicator = bna.getCurrentNavigationTag();
            if (indicator != null && !indicator.isEmpty()) {
                int defaultValue = BottomNavBar.DEFAULT_VALUE;
                intent.putExtra("BottomNavBarclickOrigin", indicator);
            }
        }
        activity.startActivity(intent);
    }
}
