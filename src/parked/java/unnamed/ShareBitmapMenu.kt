/*
 * Adds a share action to a full-screen media screen that shows bitmaps. The menu item comes from
 * inflating a menu resource and looking up action_share. Selecting it shares the current bitmap
 * selection through a share task on the provided executor; when nothing is selected, it shows a
 * toast and returns false.
 */
package unnamed

import android.graphics.Bitmap
import android.view.Menu
import android.view.MenuItem
import android.widget.Toast
import com.ralvevan.facerrel.ui.activities.FullScreenMediaActivity

open class ShareBitmapMenu(
    context: FullScreenMediaActivity
) : BaseFullScreenMediaHolder<Bitmap>(context) {

    val itemId: Int = R.id.action_share

    final override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // Copied to a local so the null check and the task both use the same value.
        val selection = this.selection

        if (selection != null) {
            val task = MediaSharer(context)
            ShareTasks.BitmapShareTask(task).executeOnExecutor(
                ExecutorProvider.executor(),
                selection
            )
            return true
        }
        Toast.makeText(
            context,
            "Please select something to share first.",
            Toast.LENGTH_SHORT
        ).show()
        return false
    }

    final override fun showMenuItem(item: MenuItem?) {
        item?.isVisible = true
    }

    final override fun inflateMenuItem(inflater: MenuInflaterWrapper, menu: Menu): MenuItem {
        // The inflated resource is expected to contain the action_share item, which is looked up
        // and returned.
        inflater.inflate(2131623948, menu)
        return menu.findItem(itemId)
    }

    final override fun matchesMenuId(id: Int): Boolean {
        return id == itemId
    }
}
