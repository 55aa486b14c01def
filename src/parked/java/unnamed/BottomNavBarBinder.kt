/*
 * Forwards each NavTarget to the activity's bottom nav bar; a null target or bar throws.
 */
package unnamed

import com.ralvevan.facerrel.ui.activities.BottomNavBarActivity

class BottomNavBarBinder(val activity: BottomNavBarActivity) : (NavTarget?) -> Unit {
    override fun invoke(p1: NavTarget?) {
        activity.bottomNavBar!!.handleTarget(p1!!)
    }
}
