package unnamed;

import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;

public final class RecentMenuItem extends MenuAction {
  public RecentMenuItem(MenuActionHost host) {
    super(MenuActionHost.Type.RECENT, host);
  }

  @Override // MenuAction
  public boolean handlesItemId(int i) {
    return i == R.id.recent;
  }

  @Override // MenuAction
  public MenuItem createMenuItem(@NonNull MenuInflaterWrapper inflater, @NonNull Menu menu) {
    // Inflates the recent-item menu resource, then looks the item up by the same id that
    // handlesItemId accepts.
    inflater.inflate(R.menu.share_menu_recent, menu);
    return menu.findItem(R.id.recent);
  }
}
