package unnamed

import android.content.Context
import android.content.Intent
import android.view.Menu
import android.view.MenuItem
import androidx.core.content.ContextCompat
import android.view.MenuInflater
import com.parse.ParseUser
import com.ralvevan.facerrel.R

/**
 * Menu provider used to inflate and respond to the settings menu option.
 */
class SettingsMenuProvider(private val context: Context, var userId: String): RecyclerAdapterItem {

    /**
     * Inflates the settings menu and returns its settings item.
     */
    override fun addMenuItem(inflater: MenuInflater, menu: Menu): MenuItem {

        // Inflate the menu
        inflater.inflate(R.menu.user_list_item_menu, menu)

        // Find the settings item
        val rootMenuItem = menu.findItem(R.id.menuSettings)!!

        // Show the settings item only for the user it belongs to
        rootMenuItem.apply {
            // A null current user becomes an empty string, so the item shows only if userID is
            // also empty.
            this.isVisible = this@SettingsMenuProvider.userId == (ParseUser.getCurrentUser()?.objectId ?: "")
        }

        return rootMenuItem
    }

    /**
     * Opens the settings screen.
     */
    override fun onItemSelected(item: MenuItem): Boolean {
        // Any item, including null, opens settings and is reported as handled.
        ContextCompat.startActivity(context, Intent().setClassName(context, "com.ralvevan.facerrel.ui.activities.SettingsActivity"), null)
        return true
    }

    /**
     * Updates the visibility of the settings item.
     */
    override fun updateMenuItem(menuItem: MenuItem) {

        // Show the settings item only for the user it belongs to
        menuItem.apply {
            // Rechecked on prepare so that a change of current user since creation is reflected.
            this.isVisible = this@SettingsMenuProvider.userId == (ParseUser.getCurrentUser()?.objectId ?: "")
        }
    }

    /**
     * Returns whether the input [id] represents the settings menu item.
     */
    override fun isMenuItemId(itemId: Int): Boolean {
        // This is the same id that onCreateMenu looks up.
        return itemId == R.id.menuSettings
    }
}
