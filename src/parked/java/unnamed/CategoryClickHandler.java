/*
 * Opens the search results screen for a tapped category. The category's id is the query and its
 * name is the screen title.
 */
package unnamed;

import androidx.core.content.ContextCompat;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ralvevan.facerrel.ui.activities.BottomNavBarActivity;
import com.ralvevan.facerrel.ui.activities.SearchResultsListActivity;
import com.ralvevan.facerrel.ui.views.bottomnavbar.BottomNavBar;

import java.util.HashMap;

public final class CategoryClickHandler implements BaseViewHolder2.ClickHandler {
    @Override
    public final void onItemClick(View v, Context ctx, Object o) {
        // The item must be a HashMap holding String values under "id" and "name"; any other type
        // fails this cast.
        HashMap hashMap = (HashMap) o;
        Intent browseIntent = new Intent(ctx, SearchResultsListActivity.class);
        int defaultTab = BottomNavBar.DEFAULT_TAB;
        BottomNavBarActivity bottomNavBarActivity = ctx instanceof BottomNavBarActivity ? (BottomNavBarActivity) ctx : null;
        // Records the current bottom navigation tag when the context is a BottomNavBarActivity;
        // otherwise the extra is null.
        browseIntent.putExtra("BottomNavBarclickOrigin", bottomNavBarActivity != null ? bottomNavBarActivity.getCurrentNavigationTag() : null);
        browseIntent.putExtra("query", (String) hashMap.get("id"));
        browseIntent.putExtra("SearchResultsListActivity.CategoryTitle", (String) hashMap.get("name"));
        // Together with ACTION_SEARCH, this tags the query as a category lookup rather than typed
        // text.
        browseIntent.putExtra(".queryType", "category");
        browseIntent.setAction(Intent.ACTION_SEARCH);
        ContextCompat.startActivity(ctx, browseIntent, null);
    }
}
