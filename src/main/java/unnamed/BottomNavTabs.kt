package unnamed

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.ralvevan.facerrel.ui.activities.BottomNavBarActivity

/** The bottom bar's tabs by title, and in the order they were added. */
class BottomNavTabs : LinkedHashMap<String, FragmentTab>() {
    val ordered = ArrayList<FragmentTab>()

    fun add(tab: FragmentTab) {
        ordered.add(tab)
    }
}

/** A tab that shows [fragment] in the content frame. */
open class FragmentTab(
    val targetActivity: BottomNavBarActivity,
    val fragment: Fragment?,
    val sourceActivity: BottomNavBarActivity,
    val title: String,
) {
    open fun show(host: BottomNavBarActivity) {
        fragment?.let { host.showContentFragment(it) }
    }
}

/**
 * A tab of the older my-faces pager ([WatchFaceListFragment]) under the my-faces tab ([sortKey]): it
 * opens the pager at its page [sortOrder].
 */
class EntryTab(
    targetActivity: BottomNavBarActivity,
    fragment: WatchFaceListFragment,
    sourceActivity: BottomNavBarActivity,
    title: String,
) : FragmentTab(targetActivity, fragment, sourceActivity, title) {
    var sortOrder: Int = 0
    var sortKey: String? = null

    override fun show(host: BottomNavBarActivity) {
        fragment?.takeIf { !it.isStateSaved }?.let {
            it.arguments = (it.arguments ?: Bundle()).apply { putInt("starting tab index", sortOrder) }
        }
        super.show(host)
    }
}

/** The navigation menu's items by title. */
class NavMenu : LinkedHashMap<String, NavMenuItem>()

/** A navigation menu item: the intent that [activity] starts for it. */
class NavMenuItem(val activity: BottomNavBarActivity, val intent: Intent) {
    fun open() {
        activity.startActivity(intent)
    }
}
