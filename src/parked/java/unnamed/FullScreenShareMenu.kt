package unnamed

import android.graphics.Bitmap
import android.view.Menu
import android.view.MenuItem
import android.widget.Toast
import com.ralvevan.facerrel.ui.activities.FullScreenMediaActivity

open class FullScreenShareMenu (context: FullScreenMediaActivity
) : ComponentToolbarActivity<Bitmap>(context) {

    /** Share menu item. */
    val menuItemId = R.id.share

    /** share the current image. */
    override fun onItemSelected(item: MenuItem) = value?.let {
        // Shares the current bitmap on the shared thread pool, and returns true to mark the
        // selection as handled.
        ShareTask(ImageShareHandler(activity))
            .executeOnExecutor(ThreadPools.get(), it)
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

    override fun onPrepareItem(item: MenuItem?) {
        // The item stays visible even when nothing is loaded; selection handles that case instead.
        item?.setVisible(true)
    }

    override fun onCreateItem(menuInflater: MenuInflater, menu: Menu): MenuItem = menuInflater
        .inflate(R.menu.menu_item_share, menu)
        .run { menu.findItem(menuItemId) }

    override fun handlesItem(itemId: Int): Boolean =
        itemId == menuItemId
}
