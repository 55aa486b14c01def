/*
 * Holds two shared lambdas. One reads a back-pressed dispatcher owner from a view's tag, and the
 * other builds a zero size.
 */
package unnamed

import android.view.View
import androidx.activity.OnBackPressedDispatcherOwner
import androidx.activity.R

class TagLookupFunction {
    companion object {
        /**
         * Returns null when the tag is missing or holds another type.
         */
        val VIEW_TAG_LOOKUP: Function1<View, OnBackPressedDispatcherOwner?> = {
            it.getTag(R.id.view_tree_on_back_pressed_dispatcher_owner) as? OnBackPressedDispatcherOwner
        }

        val ZERO_SIZE: Function1<Em1, Em1> = {
            // Packs two zero components into a single value
            val zero = 0L
            Em1((zero and 0xffffffffL) or (zero shl 32))
        }
    }
}
