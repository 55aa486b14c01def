/*
 * Menu action for the host fragment's recent sort order. It claims only the recent-sort item id,
 * and it adds that item by inflating its own menu resource and looking the item up.
 */
package unnamed;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.annotation.NonNull;

public final class RecentMenuItem extends MenuAction {
  public RecentMenuItem(FeedSortFragment host) {
    super(FeedSortFragment.SortOrder.RECENT, host);
  }

  @Override // MenuAction
  public boolean handlesItemId(int i) {
    return i == R.id.action_sort_recent;
  }

  @Override // MenuAction
  public MenuItem createMenuItem(@NonNull MenuInflater inflater, @NonNull Menu menu) {
    inflater.inflate(R.menu.share_menu_recent, menu);
    return menu.findItem(R.id.action_sort_recent);
  }
}
