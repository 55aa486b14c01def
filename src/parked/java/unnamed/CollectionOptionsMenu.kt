package unnamed

import android.content.Context
import android.view.Menu
import android.view.MenuItem

internal class CollectionOptionsMenu(context: Context, collectionID: String) : CollectionMenu(context, collectionID) {
    val menuItemId = R.id.resource_share_collection

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val shareTask = ShareTask(this.context)
        // Shares through ExecutorHolder's executor with this collection's ID; returning true marks
        // the item as handled.
        ShareCollection.Task(shareTask).executeOnExecutor(ExecutorHolder.executor, this.collectionID)
        return true
    }

    override fun onPrepareOptionsItem(item: MenuItem?) {
        // The share item is always shown when the menu is prepared.
        item?.isVisible = true
    }

    override fun onCreateOptionsItem(inflater: AppMenuInflater, menu: Menu): MenuItem {
        inflater.inflate(R.menu.collection_options, menu)
        return menu.findItem(this.menuItemId)
    }

    /**
     * Only the share item's ID is claimed by this menu.
     */
    override fun isMenuItem(id: Int): Boolean = id == this.menuItemId
}
