package unnamed

import com.ralvevan.facerrel.ui.activities.BottomNavBarActivity

object NavigationHandlers {
    /** A handler for the screens other than the main one: a tab opens the main screen at that tab. */
    @JvmStatic
    fun create(activity: BottomNavBarActivity): NavigationHandler =
        NavigationHandler(activity, activity, null, buildNavMenu(activity))
}
