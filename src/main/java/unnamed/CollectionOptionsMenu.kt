/*
 * Puts one share entry into a collection's options menu. addMenuItem inflates the menu and returns
 * the share item, and isMenuItemId matches clicks by that item's ID. onItemSelected opens a system
 * chooser for the collection's share intent.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem

class CollectionOptionsMenu(context: Context, collectionID: String) : CollectionMenu(context, collectionID) {
    val menuItemId = R.id.resource_share_collection

    override fun onItemSelected(item: MenuItem): Boolean {
        // Shares a link to this collection; returning true marks the item as handled.
        val shareIntent = CollectionShareIntentFactory(this.context).createIntent(this.collectionId)
        // The new-task flag lets a context that is not an Activity start the chooser.
        this.context.startActivity(Intent.createChooser(shareIntent, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        return true
    }

    override fun updateMenuItem(menuItem: MenuItem) {
        menuItem.isVisible = true
    }

    override fun addMenuItem(inflater: MenuInflater, menu: Menu): MenuItem {
        inflater.inflate(R.menu.collection_options, menu)
        return menu.findItem(this.menuItemId)
    }

    override fun isMenuItemId(itemId: Int): Boolean = itemId == this.menuItemId
}
