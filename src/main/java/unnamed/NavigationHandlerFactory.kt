package unnamed

import com.ralvevan.facerrel.ui.activities.BottomNavBarActivity

object NavigationHandlerFactory {
    /** A handler over the app's bottom bar tabs, shown in [activity]. */
    @JvmStatic
    fun create(activity: BottomNavBarActivity, listener: NavigationListener): NavigationHandler =
        NavigationHandler(activity, listener, buildBottomNavTabs(activity, activity))
}
