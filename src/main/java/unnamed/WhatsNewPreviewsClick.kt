/*
 * Opens the what's-new previews screen when its settings item is tapped, starting the activity
 * from the host fragment.
 */
package unnamed

import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.preference.Preference
import com.ralvevan.facerrel.ui.activities.WhatsNewPreviewsActivity

/** The settings item that opens the what's-new previews. */
class WhatsNewPreviewsClick(private val fragment: Fragment, private val arity: Int) : Preference.OnPreferenceClickListener {
    override fun onPreferenceClick(preference: Preference): Boolean {
        fragment.startActivity(Intent(fragment.requireContext(), WhatsNewPreviewsActivity::class.java))
        // Returning true marks the click as handled.
        return true
    }
}
