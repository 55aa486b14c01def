/*
 * Builds one toolbar menu item that shows as either a delete entry or a red Cancel, based on the
 * selection state that selectionOf() reads from the root state. addMenuItem adds the item under
 * the watchface_menu_delete id and styles it at once through updateMenuItem. Later restyling reads
 * selectionState, so that field must be set before the toolbar is redrawn. onItemSelected uses
 * selectionState only as a gate and acts on the view model's current uiStateFlow value.
 */
package unnamed

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem

class ViewModelMenuProvider(
    val context: Context,
    val viewModel: WatchboxRootViewModel,
    val invalidateToolbar: () -> Unit
) : RecyclerAdapterItem {

    /**
     * The last watchbox state given to this provider; the menu item stays inactive while it is unset.
     */
    var selectionState: WatchboxRootViewState? = null

    /**
     * Returns false for other ids so other providers can handle them; for its own id it always
     * returns true, even when nothing changes.
     */
    override fun onItemSelected(item: MenuItem): Boolean {
        if (!isMenuItemId(item.itemId)) return false

        if (selectionState != null) {
            val current: WatchboxRootViewState = viewModel.uiStateFlow.value
            val selection: UserSelectionState? = current.selectionOf()
            // Checks run in order: locked, then multi-select, then selectable, so a locked state
            // that also reports multi-select does nothing; a null selection also does nothing.
            if (selection?.isLocked == true) {
                // Action locked so do nothing
            } else if (selection?.isMultiSelect == true) {
                // While multi-selecting, a tap cancels the selection; otherwise a selectable state
                // starts selection on the current tab with no watchface.
                viewModel.clearSelection()
            } else if (selection?.isSelectable == true) {
                viewModel.selectWatchface(current.selectedTab, null)
            }
        }

        return true
    }

    override fun updateMenuItem(menuItem: MenuItem) {
        val rootState: WatchboxRootViewState? = selectionState
        val state: UserSelectionState? = rootState?.selectionOf()
        // Example: locked and not multi-select gives shouldShowCancel true, so the item is
        // visible, disabled and always shown as an action; a null state gives a hidden but enabled
        // item.
        val shouldShowCancel: Boolean =
            state?.isMultiSelect == true || state?.isLocked == true
        val visible: Boolean = state?.isSelectable == true || shouldShowCancel
        val enabled: Boolean = state?.isLocked != true

        menuItem.isVisible = visible
        menuItem.isEnabled = enabled
        menuItem.setShowAsAction(
            if (shouldShowCancel) MenuItem.SHOW_AS_ACTION_ALWAYS else MenuItem.SHOW_AS_ACTION_NEVER
        )

        val title: CharSequence = if (shouldShowCancel) {
            val cancelLabel: String = context.getString(android.R.string.cancel)
            // The red colour spans the whole cancel label, from 0 to its length.
            SpannableString(cancelLabel).apply {
                val color: Int = context.getColor(R.color.color_cancel_red)
                setSpan(
                    ForegroundColorSpan(color),
                    0, length, Spanned.SPAN_INCLUSIVE_INCLUSIVE
                )
            }
        } else {
            context.getString(R.string.watchface_menu_delete)
        }
        menuItem.title = title
    }

    override fun addMenuItem(inflater: MenuInflater, menu: Menu): MenuItem {
        val item: MenuItem = menu.add(
            Menu.NONE, R.id.watchface_menu_delete, Menu.NONE, R.string.watchface_menu_delete
        )
        // Styling here means a new item never shows the default delete title or visibility before
        // the first update.
        updateMenuItem(item)
        return item
    }

    override fun isMenuItemId(itemId: Int): Boolean {
        return itemId == R.id.watchface_menu_delete
    }

}
