package unnamed

import android.preference.PreferenceManager
import android.view.View
import androidx.drawerlayout.widget.DrawerLayout
import com.ralvevan.facerrel.ui.activities.NavigationViewActivity

class NavigationDrawerToggle(val activity: NavigationViewActivity, layout: DrawerLayout) : androidx.appcompat.app.a(activity, layout) {
    override fun b(view: View) {
        super.b(view)
        activity.invalidateOptionsMenu()
        // menuIconDrawable must be set by now, or the !! throws.
        val menuIcon = activity.menuIconDrawable!!
        // The icon is redrawn only when the indicator actually changes.
        if (menuIcon.showIndicator) {
            menuIcon.showIndicator = false
            menuIcon.invalidateSelf()
        }
        // commit() writes synchronously on every call, even when the flag is already true.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("prefHasSeenHamburgerMenu", true).commit()
        AnalyticsTracker.getInstance(activity).logEvent("Drawer Menu Viewed", null)
    }
}
