package unnamed

import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem

/**
 * A toolbar item that picks the order of its host's list: it shows checked while [selected] and
 * hands its order to the host when tapped.
 */
abstract class MenuAction(
    @JvmField val sortOrder: FeedSortFragment.SortOrder,
    @JvmField val host: FeedSortFragment
) : RecyclerAdapterItem {

    @JvmField
    var selected = false

    abstract fun handlesItemId(i: Int): Boolean

    abstract fun createMenuItem(inflater: MenuInflater, menu: Menu): MenuItem

    override fun isMenuItemId(itemId: Int): Boolean = handlesItemId(itemId)

    override fun addMenuItem(inflater: MenuInflater, menu: Menu): MenuItem = createMenuItem(inflater, menu)

    override fun updateMenuItem(menuItem: MenuItem) {
        menuItem.isCheckable = true
        menuItem.isChecked = selected
    }

    override fun onItemSelected(item: MenuItem): Boolean {
        host.setSortOrder(sortOrder)
        return true
    }
}
