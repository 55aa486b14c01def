/*
 * Visibility level with a label and exposure flag, ordered by the VisibilityKinds.order table;
 * toString always goes through getLabel, so subclasses overriding getLabel change both.
 */
package unnamed

abstract class VisibilityKind(@JvmField val label: String, @JvmField val exposed: Boolean) {
    open fun compareVisibility(visibility: VisibilityKind): Int? {
        if (this === visibility) return 0
        val thisOrder: Int? = VisibilityKinds.order[this]
        val thatOrder: Int? = VisibilityKinds.order[visibility]
        // Kinds missing from the table, or distinct kinds sharing an order, are incomparable;
        // otherwise orders 3 and 1 give 2.
        if (thisOrder == null || thatOrder == null || thisOrder == thatOrder) {
            return null
        }
        return thisOrder - thatOrder
    }

    open fun normalize(): VisibilityKind {
        return this
    }

    open fun getLabel(): String {
        return label
    }
    final override fun toString(): String {
        return getLabel()
    }
}
