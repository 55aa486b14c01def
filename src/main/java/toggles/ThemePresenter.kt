/*
 * Opens the customisation selector for the face stored under selected_watchface, sending its id as
 * the WatchfaceID extra. It is started for a result, so the result comes back to the hosting
 * activity under the requestCode this presenter was given.
 */
package toggles

import android.app.Activity
import android.content.Intent
import android.view.View
import binders.ConfigPresenter
import com.ralvevan.facerrel.lib.sync.local.provenance.state.StringPreferenceState
import com.ralvevan.facerrel.ui.activity.CustomizationSelectorActivity

/** Opens the customisation of the selected face's theme. */
class ThemePresenter(private val activity: Activity, private val requestCode: Int) : ConfigPresenter {
    override fun onClick(view: View) {
        val intent = Intent(activity, CustomizationSelectorActivity::class.java)
            .putExtra("WatchfaceID", StringPreferenceState(activity, "selected_watchface").get())
        activity.startActivityForResult(intent, requestCode)
    }
}
