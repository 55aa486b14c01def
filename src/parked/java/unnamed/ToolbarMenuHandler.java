/*
 * Handles one toolbar menu item that shares the current watch face. It inflates the item, hides it
 * while that watch face is locked, and on click passes the watch face to WatchfaceSharer. Each
 * method reads the watch face under this object's lock.
 */
package unnamed;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;

public final class ToolbarMenuHandler extends ToolbarMenuItemHandler {
    public ToolbarMenuHandler(Context context) {
        super(context);
    }

    @Override // unnamed.ToolbarMenuItemHandler
    public final boolean onItemClick(MenuItem menuItem) {
        WatchfaceObject parseWatchface;
        // The watch face is read under the lock and used outside it; when none is loaded, the
        // click is not handled and false is returned.
        synchronized (this) {
            parseWatchface = this.watchface;
        }
        Context context = this.context;
        if (parseWatchface == null) {
            return false;
        }
        WatchfaceSharer.shareWatchface(context, new WatchfaceState.Loaded(parseWatchface));
        return true;
    }

    @Override // unnamed.ToolbarMenuItemHandler
    public final void onPrepareItem(MenuItem menuItem) {
        // A null item or any other item is left untouched.
        if (menuItem == null || menuItem.getItemId() != 2131361880) {
            return;
        }
        WatchfaceObject parseWatchface;
        synchronized (this) {
            parseWatchface = this.watchface;
        }
        boolean hidden = false;
        // A lockable watch face hides the item unless its lock state is cached and UNLOCKED; a
        // null or non-lockable watch face leaves the item visible.
        if (parseWatchface != null && parseWatchface.isLockable()) {
            LockManager lockManager = LockManager.getInstance(this.context);
            if (lockManager.isLockCached(parseWatchface.getId())) {
                LockState lockState = lockManager.getLockState(parseWatchface.getId(), false);
                if (!LockState.UNLOCKED.equals(lockState)) {
                    hidden = true;
                }
            } else {
                hidden = true;
            }
        }
        menuItem.setVisible(!hidden);
    }

    @Override // unnamed.ToolbarMenuItemHandler
    public final MenuItem inflateItem(@NonNull MenuResourceInflater inflater, @NonNull Menu menu) {
        inflater.inflate(2131623948, menu);
        // Returns the inflated item with the same id that onPrepareItem and handlesItem check.
        return menu.findItem(2131361880);
    }

    @Override // unnamed.ToolbarMenuItemHandler
    public final boolean handlesItem(int i) {
        return i == 2131361880;
    }
}
