/*
 * Immutable empty state with a fixed active flag and no error, printed as Empty{Active} or
 * Empty{New}.
 */
package unnamed

class EmptyState3(
    private val isActive: Boolean
) : EmptyStateContract {
    override fun isActive(): Boolean {
        return isActive
    }

    override fun getError(): HandlerList? {
        return null
    }

    override fun toString(): String {
        return "Empty{" + (if (isActive) "Active" else "New") + '}'
    }
}
