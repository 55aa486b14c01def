/*
 * Adds a toolbar item whose action view is an image button built once on first use. Tapping the
 * button, or selecting the item, opens a popup with one checkable entry that mirrors the
 * includeAiGenerated flag of the designs view model. Clicking that entry passes the negated
 * checked value to onIncludeChanged. setState stores the state that shouldShowButton reads, and
 * the button stays null until onPrepareOptionsMenu runs.
 */
package unnamed

import android.content.Context
import android.content.res.ColorStateList
import android.view.Menu
import android.view.MenuItem
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageButton

/**
 * Options menu item whose action button opens a popup with a checkable include option.
 */
class IncludeMenuItem(
    @JvmField val context: Context,
    @JvmField val designs: WatchboxMyDesignsViewModel,
    @JvmField val onIncludeChanged: GridItemClickHandler
) : RecyclerAdapterItem {

    /**
     * Read by shouldShowButton; while it is null the item is hidden and the button disabled.
     */
    @JvmField
    var state: WatchboxRootViewState? = null
    /**
     * Must be false for shouldShowButton to return true.
     */
    @JvmField
    var included: Boolean = true
    @JvmField
    var button: AppCompatImageButton? = null
    /**
     * The last popup opened by showPopup, kept so setState and the next showPopup can dismiss it.
     */
    @JvmField
    var popup: Cd2? = null

    override fun isMenuItemId(id: Int): Boolean {
        return id == R.id.menu_include_items
    }

    override fun onCreateOptionsMenu(inflater: ToolbarMenuInflater, menu: Menu): MenuItem {
        val menuItem = menu.add(
            Menu.NONE,
            R.id.menu_include_items,
            0,
            R.string.watchbox_show_ai
        )
        // Prepares the item at once, so the new item gets its action button, visibility and label
        // without waiting for a later prepare pass.
        onPrepareOptionsMenu(menuItem)
        return menuItem
    }

    override fun onPrepareOptionsMenu(menuItem: MenuItem) {
        if (button == null) {
            val density = context.resources.displayMetrics.density
            // Sizes scale with screen density: at density 2.0 the button is at least 96 px square,
            // with 24 px padding on each side.
            val size = (48 * density).toInt() // 48dp
            val padding = (12 * density).toInt() // 12dp padding

            button = AppCompatImageButton(context).apply {
                id = R.id.menu_include_items
                minimumWidth = size
                minimumHeight = size
                setPadding(padding, padding, padding, padding)
                setBackgroundResource(android.R.drawable.list_selector_background)
                setImageResource(R.drawable.quantum_gm_ic_more_vert_vd_theme_24)
                scaleType = ImageView.ScaleType.CENTER_INSIDE
                setOnClickListener { showPopup() }
            }
        }

        // Reassigns the action view only when it differs, so repeated prepare passes reuse the
        // same button.
        if (menuItem.actionView !== button) {
            menuItem.actionView = button
        }
        menuItem.isVisible = shouldShowButton()
        menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        updateButton()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (!isMenuItemId(item.itemId)) {
            return false
        }
        showPopup()
        return true
    }

    fun setState(state: WatchboxRootViewState?) {
        this.state = state
        // The state is stored first because shouldShowButton reads it. An open popup is dismissed
        // when the button should not be usable or a deletion is loading.
        if (!shouldShowButton() || state?.myDesignsDeletion?.isLoading == true) {
            val currentPopup = popup
            if (currentPopup != null) {
                val helper = currentPopup.d
                if (helper.b()) {
                    helper.i.dismiss()
                }
            }
        }
        updateButton()
    }

    fun shouldShowButton(): Boolean {
        val s = state ?: return false
        return s.selectedTab == WatchboxTab.MyDesigns &&
                s.isUserLoggedIn &&
                s.isAiCreationEnabled &&
                !included
    }

    fun showPopup() {
        val actionView = button ?: return
        // Uses the same guard as setState and updateButton, so the popup cannot open while the
        // button is disabled.
        if (!shouldShowButton() || state?.myDesignsDeletion?.isLoading == true) {
            return
        }
        val currentPopup = popup
        if (currentPopup != null) {
            val helper = currentPopup.d
            if (helper.b()) {
                helper.i.dismiss()
            }
        }

        val menuPopup = Cd2(context, actionView)
        val menuItem = menuPopup.b.add(
            Menu.NONE,
            R.id.menu_include_on,
            0,
            R.string.watchbox_include_ai
        ) as androidx.appcompat.view.menu.h
        menuItem.isCheckable = true
        menuItem.isChecked = designs.flags.stateFlow.value.includeAiGenerated
        // Reports the negation of the clicked item's checked value, then returns true.
        menuPopup.e = PopupItemClickListener { item ->
            onIncludeChanged.invoke(!item.isChecked)
            true
        }
        val helper = menuPopup.d
        if (!helper.b()) {
            // Opening throws IllegalStateException when helper.b() is false and helper.e is null.
            if (helper.e == null) {
                throw IllegalStateException("MenuPopupHelper cannot be used without an anchor")
            }
            helper.d(0, 0, false, false)
        }
        popup = menuPopup
    }

    fun updateButton() {
        // When includeAiGenerated is true the label is watchbox_show_ai, otherwise
        // watchbox_hide_ai. The same text becomes the content description and is passed to e83.a.
        val hidden = designs.flags.stateFlow.value.includeAiGenerated
        val msg = context.getString(
            if (hidden) R.string.watchbox_show_ai else R.string.watchbox_hide_ai
        )
        button?.let { btn ->
            btn.isEnabled = shouldShowButton() &&
                    !(state?.myDesignsDeletion?.isLoading ?: false)
            btn.contentDescription = msg
            e83.a(btn, msg)
            btn.setImageTintList(
                ColorStateList.valueOf(btn.context.getColor(R.color.design_white))
            )
        }
    }
}
