package unnamed

import androidx.compose.ui.node.OwnerScope

/**
 * Predicate that matches owner scopes which are no longer valid.
 */
class NotRemovedOwnerFilter : (Any?) -> Boolean {
    override fun invoke(param: Any?): Boolean {
        // Callers must pass an OwnerScope; true means the scope is no longer valid.
        return !(param as OwnerScope).isValidOwnerScope
    }

    companion object {
        val instance = NotRemovedOwnerFilter()
    }
}
