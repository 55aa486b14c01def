/*
 * Function object whose behaviour depends on kind: kind 0 casts its argument to Number and returns
 * 0, and any other kind returns the View's back-pressed dispatcher owner tag, or null if the tag
 * is missing or of another type.
 */
package unnamed

import android.view.View
import androidx.activity.R

class OnBackPressedOwnerLookup(
    @JvmField
    val kind: Int
) : (Any) -> Any? {
    override fun invoke(p1: Any): Any? {
        return when (kind) {
            0 -> {
                (p1 as Number).toInt()
                0
            }
            else -> {
                val view = p1 as View
                val tag = view.getTag(R.id.view_tree_on_back_pressed_dispatcher_owner)
                tag as? BackPressedOwner
            }
        }
    }

    companion object {
        @JvmField
        val numberToZero = OnBackPressedOwnerLookup(0)

        @JvmField
        val onBackPressedOwnerFinder = OnBackPressedOwnerLookup(1)
    }
}
