package unnamed

import android.content.SharedPreferences
import android.preference.PreferenceManager
import android.view.View
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.drawerlayout.widget.DrawerLayout
import com.ralvevan.facerrel.ui.activities.NavigationViewActivity
import kotlinx.coroutines.launch

class NavigationDrawerToggle(
    val activity: NavigationViewActivity,
    layout: DrawerLayout
) : ActionBarDrawerToggle(activity, layout, 0, 0) {

    /**
     * Calls super first, then refreshes the options menu before loading the drawer data.
     */
    override fun onDrawerOpened(drawerView: View) {
        super.onDrawerOpened(drawerView)

        activity.invalidateOptionsMenu()

        val value = activity.contentViewModelLazy.value

        val scope = value.scope
        // The drawer's state is asked for again in the view model's scope (the drawer shows no
        // token balance: its wallet entry opens the wallet screen, which loads its own).
        scope.launch { value.refreshRequests.emit(Unit) }

        // Throws if the badge drawable has not been set.
        val badgeDrawable = activity.hamburgerBadgeDrawable!!

        // Redraws only when the badge was shown, so that it goes.
        if (badgeDrawable.showBadge) {
            badgeDrawable.showBadge = false
            badgeDrawable.invalidateSelf()
        }

        val sharedPreferences: SharedPreferences =
            PreferenceManager.getDefaultSharedPreferences(activity)

        with(sharedPreferences.edit()) {
            putBoolean("prefHasSeenHamburgerMenu", true)
            // commit writes synchronously, unlike apply.
            commit()
        }

        AnalyticsTracker.getInstance(activity).logEvent("Drawer Menu Viewed", null)
    }
}
