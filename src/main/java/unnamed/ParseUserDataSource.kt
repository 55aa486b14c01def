package unnamed

import android.content.Context
import android.content.Intent
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import com.ralvevan.facerrel.R

/**
 * The profile toolbar's share item: shares a link to the profile of [userId], the link form that
 * the app's deep-link handling opens as a profile.
 */
class ParseUserDataSource(private val context: Context) : RecyclerAdapterItem {
    var userId: String = ""

    override fun isMenuItemId(itemId: Int): Boolean = itemId == R.id.action_share

    override fun addMenuItem(inflater: MenuInflater, menu: Menu): MenuItem =
        menu.add(Menu.NONE, R.id.action_share, Menu.NONE, R.string.user_profile_share).apply {
            setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
            isVisible = userId.isNotEmpty()
        }

    override fun updateMenuItem(menuItem: MenuItem) {
        menuItem.isVisible = userId.isNotEmpty()
    }

    override fun onItemSelected(item: MenuItem): Boolean {
        val share = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, "https://app.onelink.example/user/$userId")
        context.startActivity(Intent.createChooser(share, context.getString(R.string.user_profile_share)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        return true
    }
}
