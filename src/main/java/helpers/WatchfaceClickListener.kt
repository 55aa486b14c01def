package helpers

import android.content.Intent
import android.view.View
import com.ralvevan.facerrel.ui.activity.CustomizationSelectorActivity
import com.ralvevan.facerrel.ui.activity.ThemeColorSelectorActivity

/** Opens the theme colours of the face that the customisation screen is for. */
class WatchfaceClickListener(private val activity: CustomizationSelectorActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        val watchfaceId = synchronized(activity) { activity.watchfaceId }
        activity.startActivity(Intent(activity, ThemeColorSelectorActivity::class.java).putExtra("WatchfaceID", watchfaceId))
    }
}
