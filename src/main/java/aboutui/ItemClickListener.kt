package aboutui

import android.content.Intent
import android.preference.PreferenceManager
import android.view.View
import binders.ConfigPresenter
import com.ralvevan.facerrel.ui.activity.DebugActivity
import com.ralvevan.facerrel.ui.activity.EnableDebugModeWearActivity

/**
 * A tap on the about screen's server row: the watch's debug screens once debug mode is on
 * (isDebugModeEnabled, set by EnableDebugModeWearActivity), else the screen that turns it on.
 */
class ItemClickListener : ConfigPresenter {
    override fun onClick(view: View) {
        val context = view.context
        val debugMode = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("isDebugModeEnabled", false)
        val screen = if (debugMode) DebugActivity::class.java else EnableDebugModeWearActivity::class.java
        context.startActivity(Intent(context, screen))
    }
}
