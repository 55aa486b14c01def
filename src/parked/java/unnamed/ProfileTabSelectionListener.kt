/*
 * Adapts one untyped target to two roles. As a list-state listener, it writes the flag and index
 * into a UserProfileFragment and refreshes its empty state. As an EventAction, it forwards to a
 * RequestTransformFunction. Each role throws ClassCastException if the target has the wrong type.
 */
package unnamed

import com.ralvevan.facerrel.lib.ui.slipstream.view.BaseListTargetView
import com.ralvevan.facerrel.ui.fragments.UserProfileFragment

class ProfileTabSelectionListener(private val target: Any) : BaseListTargetView.ListStateListener, EventAction {

    override fun onListStateChanged(index: Int, selected: Boolean) {
        val fragment = target as UserProfileFragment
        fragment.isLoadingSecondWatchfaces = selected
        fragment.collectionCount = index
        fragment.updateEmptyState()
    }

    override fun apply(t: Any): Response {
        return (target as RequestTransformFunction).invoke(t) as Response
    }
}
