/*
 * Opens the debug mode screen from the settings fragment on any click, ignoring which item was
 * clicked.
 */
package unnamed

import android.content.Intent
import com.ralvevan.facerrel.ui.activities.EnableDebugModeActivity
import com.ralvevan.facerrel.ui.fragments.SettingsFragment

class OpenDebugModeListener (
    val fragment: SettingsFragment
) : Listener {
    override fun onClick(item: Message) {
        // requireContext throws IllegalStateException if the fragment is not attached.
        val context = fragment.requireContext()
        fragment.startActivity(Intent(context, EnableDebugModeActivity::class.java))
    }
}
