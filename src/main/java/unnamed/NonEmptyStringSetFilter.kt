/*
 * Predicate over string sets that is true whenever the set has any element.
 */
package unnamed

import com.ralvevan.facerrel.ui.activities.BottomNavBarActivity

class NonEmptyStringSetFilter :
    (Set<String>) -> Boolean {
    override fun invoke(input: Set<String>): Boolean {
        BottomNavBarActivity.TAG
        return !input.isEmpty()
    }
}
