package unnamed

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.viewpager.widget.ViewPager
import com.ralvevan.facerrel.ui.slipstream.view.SelectableDesignsWatchboxGrid
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel

/**
 * Handles UI elements within the watchbox view that we only want to manipulate
 * while the current tab is selected.
 *
 * This class coordinates the toolbar menu item, the multi-selection bottom bar,
 * and the UI updates derived from the watchbox state.
 *
 * @property fragment The host fragment containing the watchbox UI.
 */
class WatchboxMenuController(val fragment: WatchFaceSortFragment) : RecyclerAdapterItem {

    /**
     * Root view model used to get the current state and pass in selection events.
     */
    val viewModel: WatchboxRootViewModel = resolveViewModel(
        WatchboxRootViewModel::class,
        fragment.viewModelStore,
        null,
        fragment.defaultViewModelCreationExtras,
        null,
        fragment.getKoinScope(),
        null
    )
    /**
     * MenuHelper is built with this controller as its argument, so the controller must be usable
     * before the remaining properties are assigned.
     */
    val menuHelper: MenuHelper = MenuHelper(this)

    /**
     * Cached reference to the grid responsible for rendering selectable designs.
     */
    var watchboxGrid: SelectableDesignsWatchboxGrid? = null

    /**
     * The current state of the watchbox used to determine selection mode and deletion status.
     */
    var selectionState: WatchboxRootViewState? = null

    /**
     * Reference to the pager to check which page is currently selected and visible.
     */
    var pager: ViewPager? = null

    /**
     * The bottom bar shown while designs are being selected or deleted.
     */
    var bottomBar: LinearLayout? = null

    /**
     * Layout whose bottom padding is adjusted while the bottom bar is shown.
     */
    var bottomBarContainer: LinearLayout? = null
    /**
     * Its height becomes the container's bottom padding, but only while both it and the bottom bar
     * are visible.
     */
    var dividerView: View? = null
    /**
     * Shows the deleting label while locked, otherwise the plural count of selected ids.
     */
    var countText: TextView? = null

    /**
     * The action button within the bottom bar used for deletion or other bulk operations.
     */
    var actionButton: ImageButton? = null

    /**
     * Progress bar displayed while processing a bulk operation.
     */
    var progressBar: ProgressBar? = null
    var hostActivity: androidx.appcompat.app.e? = null

    /**
     * requireContext throws IllegalStateException when the fragment is not attached, so every use
     * here needs an attached fragment.
     */
    val context: Context
        get() = fragment.requireContext()

    /**
     * Evaluates whether the currently active ViewPager tab is the one handled by this controller.
     *
     * @return `true` if the pager currently shows page 3.
     */
    val isOnSelectedPage: Boolean
        get() = pager?.currentItem == 3

    /**
     * Returns false only for other menu ids, so those fall through. The delete item is always
     * consumed, even when it does nothing. In multi-select it cancels the selection; otherwise it
     * starts selection on the LoadingState tab, unless a deletion is locked.
     */
    override fun onItemSelected(item: MenuItem): Boolean {
        if (!isMenuItemId(item.itemId)) return false

        // With no deletion state yet, the click is consumed without acting.
        val selection: UserSelectionState = selectionState?.myDesignsDeletion ?: return true
        if (!selection.isLocked) {
            if (selection.isMultiSelect) {
                viewModel.clearSelection()
                return true
            }
            viewModel.selectWatchface(UiState2.LoadingState, null)
        }
        return true
    }

    /**
     * Visible only on page 3, and only while designs are selectable or a selection or deletion is
     * active. Disabled while locked, so a running deletion cannot be cancelled. Shows a red Cancel
     * pinned to the toolbar, otherwise Delete in the overflow.
     */
    override fun updateMenuItem(menuItem: MenuItem) {
        val selection: UserSelectionState? = selectionState?.myDesignsDeletion
        val shouldShowCancel: Boolean =
            selection?.isMultiSelect == true || selection?.isLocked == true

        menuItem.isVisible = isOnSelectedPage && (selection?.isSelectable == true || shouldShowCancel)
        menuItem.isEnabled = selection?.isLocked != true
        menuItem.setShowAsAction(
            if (shouldShowCancel) MenuItem.SHOW_AS_ACTION_ALWAYS else MenuItem.SHOW_AS_ACTION_NEVER
        )

        val title: CharSequence = if (shouldShowCancel) {
            val cancelLabel: String = context.getString(android.R.string.cancel)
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

    override fun addMenuItem(inflater: MenuItemInflater, menu: Menu): MenuItem {
        val item: MenuItem = menu.add(
            Menu.NONE, R.id.watchface_menu_delete, Menu.NONE, R.string.watchface_menu_delete
        )
        // Syncs visibility, enabled state and title with the current state before the menu shows
        // the item.
        updateMenuItem(item)
        return item
    }

    override fun isMenuItemId(itemId: Int): Boolean {
        return itemId == R.id.watchface_menu_delete
    }

    /**
     * Translates a density-independent pixel (DP) value to a physical pixel (PX) value.
     *
     * @param dp The value in density-independent pixels.
     * @return The corresponding value in physical pixels for the current display density.
     */
    fun dpToPx(dp: Int): Int {
        val density: Float = context.resources.displayMetrics.density
        // Truncates toward zero: 10 dp at density 2.625 is 26.25, which gives 26 px.
        return (dp * density).toInt()
    }

    fun onSelectionLimitReached() {
        // When detached, context would throw, so nothing happens.
        if (fragment.isAdded) {
            if (selectionState?.hasDeletionError == true) {
                Toast.makeText(
                    context,
                    R.string.message_delete_selected_design_file_error, Toast.LENGTH_SHORT
                ).show()
                // After the error toast, the flag is cleared before republishing the state.
                viewModel.needsRefresh = false
                viewModel.publishState()
            }
        }
    }

    fun refreshUi() {
        val rootState: WatchboxRootViewState = selectionState ?: return
        val selection: UserSelectionState = rootState.myDesignsDeletion
        // True for a logged-in user whose designs are not selectable and with no deletion running.
        // The grid is then notified once, and only if it holds at least one selectable design.
        val wasLocked: Boolean = rootState.isUserLoggedIn && !selection.isSelectable && !selection.isLocked
        if (wasLocked) {
            val grid: SelectableDesignsWatchboxGrid? = watchboxGrid
            val adapter: ArrayAdapter<WatchfaceItem>? = grid?.adapter
            if (grid != null && adapter != null) {
                val n: Int = adapter.count
                for (i in 0 until n) {
                    val item: WatchfaceItem? = adapter.getItem(i)
                    if (item != null && SelectableDesignsWatchboxGrid.isSelectableDesign(item)) {
                        grid.notifyVisibleIdsChanged()
                        break
                    }
                }
            }
        }
        val selectedIds: List<String> = selection.selectedIds
        watchboxGrid?.apply {
            val isMultiSelectEnabled: Boolean = selection.isMultiSelect
            val isSelectionLocked: Boolean = selection.isLocked
            multiSelectEnabled = isMultiSelectEnabled
            selectionLocked = isSelectionLocked
            val gridAdapter: SelectableDesignsWatchboxGrid.SelectionAdapter =
                adapter as? SelectableDesignsWatchboxGrid.SelectionAdapter ?: return@apply
            // Selection markers show both while picking and while a deletion is locked.
            gridAdapter.selectionActive = isMultiSelectEnabled || isSelectionLocked
            gridAdapter.selectedIds = selectedIds.toSet()
            gridAdapter.notifyDataSetChanged()
        }
        val shouldShowBar: Boolean = isOnSelectedPage && (selection.isMultiSelect || selection.isLocked)
        bottomBar?.visibility = if (shouldShowBar) View.VISIBLE else View.GONE
        // Must run after the bar's visibility is set, because the padding depends on it.
        updateBottomPadding()
        countText?.text = if (selection.isLocked) {
            context.getString(R.string.flex_auth_status_deleting)
        } else {
            context.resources.getQuantityString(
                R.plurals.watchbox_selection_count,
                selectedIds.size, selectedIds.size
            )
        }
        progressBar?.visibility = if (selection.isLocked) View.VISIBLE else View.GONE
        actionButton?.apply {
            visibility = if (!selection.isLocked) View.VISIBLE else View.GONE
            // Delete needs at least one selected id; the disabled button is dimmed to 35% opacity.
            val canDelete: Boolean = selectedIds.isNotEmpty() && !selection.isLocked
            isEnabled = canDelete
            alpha = if (canDelete) 1.0f else 0.35f
        }
        val activeActivity: Any? = fragment.activity
        val navHost: BottomNavHost? = activeActivity as? BottomNavHost
        // Only activities implementing BottomNavHost are told to refresh; others are skipped.
        navHost?.invalidate()
    }

    fun updateBottomPadding() {
        val bar: View? = bottomBar
        val divider: View? = dividerView
        val extraPadding: Int = if (bar != null && bar.visibility == View.VISIBLE && divider != null && divider.visibility == View.VISIBLE) {
            divider.height
        } else {
            0
        }
        val container: View? = bottomBarContainer
        // Skips setPadding when the value is unchanged, to avoid another layout pass. Left, top
        // and right padding are always set to 0.
        if (container != null && container.paddingBottom != extraPadding) {
            container.setPadding(0, 0, 0, extraPadding)
        }
    }

}
