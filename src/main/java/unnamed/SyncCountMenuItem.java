package unnamed;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.annotation.NonNull;

/** The toolbar item that orders a list by sync count, the most synced face first. */
public final class SyncCountMenuItem extends MenuAction {
  public SyncCountMenuItem(FeedSortFragment host) {
    super(FeedSortFragment.SortOrder.SYNC_COUNT_DESC, host);
  }

  @Override // MenuAction
  public boolean handlesItemId(int i) {
    return i == R.id.action_sort_sync_count_desc;
  }

  @Override // MenuAction
  public MenuItem createMenuItem(@NonNull MenuInflater inflater, @NonNull Menu menu) {
    inflater.inflate(R.menu.share_menu_sync_count, menu);
    return menu.findItem(R.id.action_sort_sync_count_desc);
  }
}
