package unnamed

import android.app.Activity
import android.graphics.Bitmap
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.widget.Toast

/** The full-screen viewer's share item: shares the picture it shows ([value]). */
open class FullScreenShareMenu (val activity: Activity
) : RecyclerAdapterItem {

    /** Share menu item. */
    val menuItemId = R.id.share

    /** The picture on screen; null until it has loaded. */
    var value: Bitmap? = null

    /** share the current image. */
    override fun onItemSelected(item: MenuItem) = value?.let {
        // Shares the current bitmap on the shared thread pool, and returns true to mark the
        // selection as handled.
        ShareTask(ImageShareHandler(activity))
            .executeOnExecutor(AppExecutors.background(), it)
            true
    } ?: run {
        // With no bitmap set, the user is told to pick one and the selection is reported as not
        // handled.
        Toast.makeText(
            activity,
            "Please select something to share first.",
            Toast.LENGTH_SHORT
        ).show()
        false
    }

    override fun updateMenuItem(item: MenuItem) {
        // The item stays visible even when nothing is loaded; selection handles that case instead.
        item.setVisible(true)
    }

    override fun addMenuItem(inflater: MenuInflater, menu: Menu): MenuItem = inflater
        .inflate(R.menu.menu_item_share, menu)
        .run { menu.findItem(menuItemId) }

    override fun isMenuItemId(itemId: Int): Boolean =
        itemId == menuItemId
}
