/*
 * Opens the explore watchfaces list when clicked, starting it from the context given at
 * construction.
 */
package unnamed;

import androidx.core.content.ContextCompat;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ralvevan.facerrel.ui.activities.BottomNavBarActivity;
import com.ralvevan.facerrel.ui.views.bottomnavbar.BottomNavBar;
import com.ralvevan.facerrel.ui.views.explore.ExploreWatchfacesListActivity;

public final class ExploreButtonClickListener implements View.OnClickListener {

    public final Context context;

    public ExploreButtonClickListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        Context context = this.context;
        Intent exploreIntent = new Intent(context, ExploreWatchfacesListActivity.class);
        int defaultValue = BottomNavBar.DEFAULT_VALUE;
        BottomNavBarActivity activity;

        if (context instanceof BottomNavBarActivity) {
            activity = (BottomNavBarActivity)context;
        } else {
            activity = null;
        }

        // The "BottomNavBarclickOrigin" extra carries the current tag of the BottomNavBarActivity
        // that owns the context. For any other kind of context the extra is null.
        exploreIntent.putExtra("BottomNavBarclickOrigin", activity != null ? activity.getCurrentTag() : null);
        ContextCompat.startActivity(context, exploreIntent, null);
    }
}
