/*
 * Tree of Element entries and nested groups, held in a nullable children list that is set to null
 * once it empties.
 */
package unnamed

class NestedRiGroup {
    @JvmField
    var children: ArrayList<Any>? = null

    /**
     * Searches depth-first: elements match by equality, and nested groups are searched
     * recursively. A null list gives false.
     */
    operator fun contains(ri: Element?): Boolean =
        children?.any { it == ri || (it is NestedRiGroup && ri in it) } == true

    /**
     * Follows the last nested group at each level and returns the deepest one reached, or this
     * group when it has none.
     */
    fun root(): NestedRiGroup =
        (children?.findLast { it is NestedRiGroup } as NestedRiGroup?)?.root() ?: this

    fun remove(ri: Element): Boolean {
        children?.let {
            // Walking indices from the end keeps removeAt from shifting entries not yet visited.
            // return@forEach only moves on to the next index, so every equal entry is removed. A
            // child group whose own list is already null returns true and stays.
            it.indices.reversed().forEach { index ->
                when (val child = it[index]) {
                    is Element -> {
                        if (child == ri) {
                            it.removeAt(index)
                            return@forEach
                        }
                    }

                    is NestedRiGroup -> {
                        if (!child.remove(ri)) {
                            // The child group became empty, so drop it
                            it.removeAt(index)
                        }
                    }
                }
            }

            if (it.isEmpty()) {
                // An empty group releases its list and reports itself as empty
                children = null
                return false
            }
        }

        // True means the group still has children, or that its list was null to begin with.
        return true
    }
}
