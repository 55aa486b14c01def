package unnamed

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.preference.PreferenceManager
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import com.ralvevan.facerrel.lib.ui.slipstream.DataFlowHostFragment

/**
 * A toolbar item of the older my-faces pager that orders its pages' faces: checked while
 * [selected], and hands its order to [host] when tapped.
 */
abstract class SortTab(
    private val order: SortableProvider.SortOrder,
    private val host: SortableProvider,
    private val itemId: Int,
    private val titleId: Int,
) : RecyclerAdapterItem {

    @JvmField
    var selected = false

    override fun isMenuItemId(itemId: Int): Boolean = itemId == this.itemId

    override fun addMenuItem(inflater: MenuInflater, menu: Menu): MenuItem =
        menu.add(Menu.NONE, itemId, Menu.NONE, titleId).also { updateMenuItem(it) }

    override fun updateMenuItem(menuItem: MenuItem) {
        menuItem.isCheckable = true
        menuItem.isChecked = selected
    }

    override fun onItemSelected(item: MenuItem): Boolean {
        host.setSortOrder(order)
        return true
    }
}

class AlphabeticalSortTab(host: SortableProvider) :
    SortTab(SortableProvider.SortOrder.ALPHABETICAL, host, R.id.action_sort_alphabetical, R.string.sort_alphabetical)

class UsageSortTab(host: SortableProvider) :
    SortTab(SortableProvider.SortOrder.USAGE, host, R.id.action_sort_usage, R.string.sort_usage)

/** Reloads the pager's pages when its bottom bar item is tapped again. */
class NavBarClickReceiver(private val fragment: DataFlowHostFragment) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (fragment.isResumed && intent.getBooleanExtra("BottomNavBarwasReselected", false)) {
            fragment.reload()
        }
    }
}

/** A bottom bar target (tab) that the user has opened, kept as JSON in [TargetPrefs]. */
data class WatchboxTarget(val tag: String)

/** The bottom bar targets that the user has opened, in the app's preferences. */
class TargetPrefs private constructor(context: Context) {
    private val prefs = PreferenceManager.getDefaultSharedPreferences(context.applicationContext)

    val targets = Targets()

    inner class Targets {
        fun read(): Set<String> = prefs.getStringSet("prefSeenTargets", emptySet()).orEmpty()

        fun write(targets: Set<*>) {
            prefs.edit().putStringSet("prefSeenTargets", targets.mapNotNull { it as? String }.toSet()).apply()
        }
    }

    companion object {
        @JvmStatic
        fun getInstance(context: Context?): TargetPrefs = TargetPrefs(context ?: com.ralvevan.facerrel.App.getContext())
    }
}
