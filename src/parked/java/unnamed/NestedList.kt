/*
 * Forms a tree of lists whose children mix items and nested lists. It supports a recursive
 * membership test, a walk to the deepest last sublist, and recursive removal that drops sublists
 * left empty.
 */
package unnamed

class NestedList {
    @JvmField
    var children: ArrayList<Any?>? = null

    /**
     * The search is depth-first and uses equality; a list with null children contains nothing.
     */
    fun contains(item: NestedItem?): Boolean {
        val ch: ArrayList<Any?> = this.children ?: return false
        ch.iterator().forEach { item2: Any? ->
            if (item2 == item) return true
            if (item2 is NestedList && item2.contains(item)) return true
        }
        return false
    }

    /** Follows the last nested child list down as far as it goes. */
    val lastLeaf: NestedList get() {
        val last = children?.lastOrNull { it is NestedList } as NestedList?
        return last?.lastLeaf ?: this
    }

    /**
     * Returns false only when this list became empty and set its children to null, which tells the
     * parent to drop it. A list whose children are already null returns true.
     */
    fun removeItem(item: NestedItem): Boolean {
        val ch: ArrayList<Any?> = children ?: return true
        // Iterating backwards keeps removeAt from shifting indices that have not been visited yet.
        for (i in ch.size - 1 downTo 0) {
            val child: Any? = ch[i]
            if (child is NestedItem) {
                if (child == item) {
                    ch.removeAt(i)
                }
            } else if (child is NestedList && !child.removeItem(item)) {
                ch.removeAt(i)
            }
        }
        if (ch.isEmpty()) {
            children = null
            return false
        }
        return true
    }
}
