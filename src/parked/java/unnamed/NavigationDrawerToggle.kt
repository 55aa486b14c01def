package unnamed

import android.content.SharedPreferences
import android.preference.PreferenceManager
import android.view.View
import androidx.drawerlayout.widget.DrawerLayout
import com.ralvevan.facerrel.ui.activities.NavigationViewActivity

class NavigationDrawerToggle(
    val activity: NavigationViewActivity,
    layout: DrawerLayout
) : androidx.appcompat.app.a(activity, layout) {

    /**
     * Calls super first, then refreshes the options menu before loading the drawer data.
     */
    override fun a(drawerView: View) {
        super.a(drawerView)

        activity.invalidateOptionsMenu()

        val value = (activity.contentViewModelLazy as ViewModelProvision).value as DrawerViewModel

        val scope = value.scope
        // The two tasks are launched independently in the view model's scope, so they have no
        // fixed completion order.
        CoroutineLauncher.launch(scope, null, null, DrawerLoadTask(value, null), 3)
        CoroutineLauncher.launch(scope, null, null, DrawerRefreshTask(value, null), 3)

        // Throws if the badge drawable has not been set.
        val badgeDrawable = activity.hamburgerBadgeDrawable!!

        // Redraws only when the badge was animating, so that it stops.
        if (badgeDrawable.animating) {
            badgeDrawable.animating = false
            badgeDrawable.invalidateSelf()
        }

        val sharedPreferences: SharedPreferences =
            PreferenceManager.getDefaultSharedPreferences(activity)

        with(sharedPreferences.edit()) {
            putBoolean("prefHasSeenHamburgerMenu", true)
            // commit writes synchronously, unlike apply.
            commit()
        }

        Analytics2.from(activity).logEvent("Drawer Menu Viewed", null)
    }
}
