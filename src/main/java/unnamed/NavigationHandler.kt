package unnamed

import com.ralvevan.facerrel.ui.activities.BottomNavBarActivity

/**
 * Runs the bottom bar: navigating to a tab's tag shows that tab's screen in the host activity's
 * content frame (the main screen's [tabs]) or starts the main screen at that tab (the [menu] of the
 * other screens), and marks the tab selected on every registered bar view. The tabs that list my
 * faces in another order select the "my faces" item (their sort key).
 */
class NavigationHandler(
    private var host: BottomNavBarActivity,
    private val listener: NavigationListener,
    private val tabs: BottomNavTabs?,
    private val menu: NavMenu? = null,
) : TabListener {

    private val selectables = ArrayList<TabSelectable>()

    var selectedTag: String? = null
        private set

    /** The activity whose content frame shows the tabs. */
    fun attach(activity: BottomNavBarActivity) {
        host = activity
    }

    override fun register(selectable: TabSelectable) {
        if (selectable !in selectables) {
            selectables.add(selectable)
        }
    }

    /** Shows the tab unless it is already the selected one. */
    override fun selectTag(tag: String) {
        if (tag != selectedTag) {
            navigateTo(tag)
        }
    }

    /** Shows the tab named [tag]; an unknown tag changes nothing. */
    override fun navigateTo(tag: String) {
        val tab = tabs?.get(tag)
        if (tab == null) {
            menu?.get(tag)?.open()
            return
        }
        tab.show(host)
        val selected = (tab as? EntryTab)?.sortKey ?: tag
        synchronized(this) {
            selectedTag = selected
        }
        for (selectable in selectables) {
            selectable.onTabSelected(selected)
        }
        listener.setCurrentTag(selected)
    }
}
