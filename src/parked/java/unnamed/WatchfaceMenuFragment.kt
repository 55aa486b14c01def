/*
 * Menu handler that inflates the watchface menu and returns its staggered-options toggle. It keeps
 * that item visible and, on click, shares the current shareText through the provided executor.
 */
package unnamed

import android.content.Context
import android.view.Menu
import android.view.MenuItem

class WatchfaceMenuFragment(context: Context?) : CacheBase(context) {

    override fun isMenuItem(i: Int): Boolean = i == R.id.togglable_staggered_options

    override fun inflateMenuItem(inflater: AppMenuInflater, menu: Menu): MenuItem {
        inflater.inflate(R.menu.watchface_menu, menu)
        val toggle: MenuItem = menu.findItem(R.id.togglable_staggered_options)
        return toggle
    }

    override fun onPrepareMenuItem(item: MenuItem?) {
        item?.isVisible = true
    }

    override fun onMenuItemClick(item: MenuItem?): Boolean {
        // shareText is read while holding this object's monitor. Returning true marks the click as
        // handled.
        ShareTask(ShareUserIntentFactory(context)).executeOnExecutor(
            ExecutorProvider.executor(),
            synchronized(this) { shareText }
        )

        return true
    }
}
