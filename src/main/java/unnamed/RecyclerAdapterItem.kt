package unnamed

import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem

/**
 * A toolbar component: it claims menu items by id, adds its own item when the menu has none for
 * it, keeps that item's state up to date and handles its selection.
 */
interface RecyclerAdapterItem {
    fun isMenuItemId(itemId: Int): Boolean
    fun addMenuItem(inflater: MenuInflater, menu: Menu): MenuItem
    fun updateMenuItem(menuItem: MenuItem)
    fun onItemSelected(item: MenuItem): Boolean
}
