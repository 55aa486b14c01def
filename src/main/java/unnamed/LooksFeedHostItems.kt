package unnamed

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import com.ralvevan.facerrel.R

/** A host that shows a bottom bar and a profile item in its toolbar, which screens switch on. */
interface ScreenHost {
    fun enableBottomBar(tag: String)
    fun enableProfileMenuItem()
}

/** The Looks feed's toolbar item: opens the community guidelines. */
class CommunityGuidelinesMenuItem(private val activity: Activity) : RecyclerAdapterItem {
    override fun isMenuItemId(itemId: Int): Boolean = itemId == R.id.action_community_guidelines

    override fun addMenuItem(inflater: MenuInflater, menu: Menu): MenuItem =
        menu.add(Menu.NONE, R.id.action_community_guidelines, Menu.NONE, R.string.looks_community_guidelines)

    override fun updateMenuItem(menuItem: MenuItem) {}

    override fun onItemSelected(item: MenuItem): Boolean {
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.looks_community_guidelines_url))))
        return true
    }
}
