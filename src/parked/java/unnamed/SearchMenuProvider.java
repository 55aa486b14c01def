/*
 * Supplies the search entry for an options menu by inflating the menu and locating the searchView
 * item. It then styles that item's SearchView, gives it the searchable info and installs a focus
 * listener. One item id drives the id check, the visibility toggle and the lookup. The static
 * action and extra names are built from the class's simple name.
 */
package unnamed;

import android.app.SearchableInfo;
import android.content.Context;
import android.graphics.Color;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;

import com.appsflyer.R;

public final class SearchMenuProvider implements ContextProvider {

    public static final String ACTION_SEARCH_VISIBILITY_CHANGED;
    public static final String EXTRA_SEARCH_VISIBLE;

    static {
        // Both names share the class's simple name as their base.
        final String className = SearchMenuProvider.class.getSimpleName();
        ACTION_SEARCH_VISIBILITY_CHANGED = StringHelper.concat(className, ".searchVisibilityChanged");
        EXTRA_SEARCH_VISIBLE = StringHelper.concat(className, ".extraVisible");
    }


    public final SearchableInfo searchableInfo;
    public final Context context;

    public SearchMenuProvider(Context context, SearchableInfo searchableInfo) {
        this.context = context;
        this.searchableInfo = searchableInfo;
    }

    @Override
    public final boolean isSearchItemId(int itemId) {
        return R.id.searchView == itemId;
    }

    @Override
    public final boolean onMenuItemActionCollapse(MenuItem item) {
        return false;
    }

    @Override
    public final void showSearchItem(MenuItem item) {
        if (item != null && item.getItemId() == R.id.searchView) {
            item.setVisible(true);
        }
    }

    @Override
    public final MenuItem createSearchMenuItem(@NonNull AppMenuInflater menuInflater, @NonNull Menu menu) {
        menuInflater.inflate(R.menu.menu, menu);
        final MenuItem menuItem = menu.findItem(R.id.searchView);
        // If the inflated menu lacks the item, null is returned and nothing is configured. An item
        // without an action view is still returned, but without styling.
        if (menuItem != null) {
            final SearchView view = (SearchView) menuItem.getActionView();
            if (view != null) {
                final SearchView.SearchAutoComplete searchAutoComplete = (SearchView.SearchAutoComplete) view.findViewById(androidx.appcompat.R.id.search_src_text);
                searchAutoComplete.setTextColor(Color.BLACK);
                searchAutoComplete.setHintTextColor(Color.GRAY);
                view.setSearchableInfo(searchableInfo);
                view.setOnQueryTextFocusChangeListener(new SearchFocusListener(this, menuItem, view));
            }
            return menuItem;
        }
        return null;
    }
}
