/*
 * Stores a saved-state owner as a view tag, and finds one by walking up from a view through its
 * parents to the nearest view that has it.
 */
package unnamed

import android.view.View
import androidx.savedstate.R

fun View.findViewTreeSavedStateRegistryOwner(): SavedStateOwner? {
    var currentView: View? = this
    while (currentView != null) {
        val found = currentView.getTag(R.id.view_tree_saved_state_registry_owner) as? SavedStateOwner
        if (found != null) return found
        val parent = ViewTreeParents.parentOf(currentView)
        // The walk ends with null once the parent is not a View.
        currentView = if (parent is View) parent else null
    }
    return null
}

public fun View.setViewTreeSavedStateRegistryOwner(owner: SavedStateOwner?) {
    // Passing null clears the owner from this view.
    setTag(R.id.view_tree_saved_state_registry_owner, owner)
}
