/*
 * Orders S43 nodes for traversal. sortMatching flattens its list through collectMatching, then
 * groups the nodes into rows whose vertical spans overlap, sorts each row with a comparator chosen
 * by layout direction, sorts the whole list again, and splices each traversal group's children in
 * after it. collectMatching and sortMatching call each other, so every nested traversal group is
 * sorted on its own and stored in groupChildren under its id.
 */
package unnamed

import kotlin.math.max
import kotlin.math.min

object SemanticsTreeSorter {
    // Ties of the bounds order fall back to the layout node order, then to the node id.
    val comparators: Array<Comparator<S43>> = Array(2) { i ->
        val boundsOrder: Comparator<S43> = if (i == 0) IV2.a else MW1.a
        val layoutOrder = Comparator<S43> { first, second ->
            val compare = boundsOrder.compare(first, second)
            if (compare != 0) {
                compare
            } else {
                iE1.m0.compare(first.c, second.c)
            }
        }
        Comparator<S43> { first, second ->
            val compare = layoutOrder.compare(first, second)
            if (compare != 0) {
                compare
            } else {
                lW.a(first.g, second.g)
            }
        }
    }

    val boundsComparator: BoundsComparator = BoundsComparator

    fun collectMatching(node: S43, result: ArrayList<S43>, predicate: J8, includeNode: K8, groupChildren: x92<List<S43>>) {
        val isTraversalGroup: Boolean = node.d.f(Y43.m_2, l53.a)
        // A node is added when it is a traversal group or includeNode accepts it, and predicate
        // also accepts it.
        if ((isTraversalGroup || includeNode.invoke(node) as Boolean) && predicate.invoke(node) as Boolean) {
            result.add(node)
        }
        // A group's children are sorted by a nested sortMatching call and kept out of the result
        // list at this level.
        if (isTraversalGroup) {
            // A traversal group keeps its own sorted children, keyed by the group's id.
            val children = sortMatching(node, predicate, includeNode, S43.j(7, node))
            groupChildren.i(node.g, children)
            return
        }
        // A node that is not a group has its children flattened into the same result list.
        val children = S43.j(7, node)
        for (i in 0 until children.size) {
            collectMatching(children[i], result, predicate, includeNode, groupChildren)
        }
    }

    fun sortMatching(parent: S43, predicate: J8, includeNode: K8, list: List<S43>): ArrayList<S43> {
        val groupChildren = x92<List<S43>>()
        val collected = ArrayList<S43>()
        for (i in 0 until list.size) {
            collectMatching(list[i], collected, predicate, includeNode, groupChildren)
        }
        // Only the Rtl direction gives 1, and any other direction gives 0.
        val isRtl = if (parent.c.R == ND1.Rtl) 1 else 0
        // Group the nodes into rows of vertically overlapping bounds.
        val rows = ArrayList<Pair<CM2, MutableList<S43>>>(collected.size / 2)
        for (index in 0..collected.lastIndex) {
            val node = collected[index]
            var placed = false
            // The first node always starts a new row.
            if (index != 0) {
                val top = node.h().b
                val bottom = node.h().d
                // A node with top >= bottom has no height and never joins an existing row.
                val nodeEmpty = top >= bottom
                for (r in 0..rows.lastIndex) {
                    val rowBounds = rows[r].first
                    val rowTop = rowBounds.b
                    val rowBottom = rowBounds.d
                    // Rows are filled first-fit. A node spanning 10..30 joins a row spanning 0..20
                    // because max(10, 0) < min(30, 20), and the row then narrows to 10..20. The
                    // following checks compare against that narrowed span.
                    if (!nodeEmpty && rowTop < rowBottom && max(top, rowTop) < min(bottom, rowBottom)) {
                        val merged = CM2(
                            max(rowBounds.a, 0.0f), max(rowBounds.b, top),
                            min(rowBounds.c, Float.POSITIVE_INFINITY), min(rowBottom, bottom)
                        )
                        rows[r] = Pair(merged, rows[r].second)
                        rows[r].second.add(node)
                        placed = true
                        break
                    }
                }
            }
            if (!placed) {
                rows.add(Pair(node.h(), mutableListOf(node)))
            }
        }
        rows.sortWith(nC3.a)
        val sorted = ArrayList<S43>()
        // Rtl selects comparators[0], and every other direction selects comparators[1].
        val comparator = comparators[isRtl xor 1]
        val rowCount = rows.size
        for (i in 0 until rowCount) {
            val row = rows[i]
            row.second.sortWith(comparator)
            sorted.addAll(row.second)
        }
        // The final order comes from h53 wrapped around BoundsComparator.
        sorted.sortWith(h53(boundsComparator))
        // Expand each traversal group into its sorted children.
        var index = 0
        while (index <= sorted.lastIndex) {
            // groupChildren.b returns the children stored under the node's id, or null when the
            // node is not a traversal group.
            val children = groupChildren.b(sorted[index].g) as List<S43>?
            if (children != null) {
                // A group that includeNode rejects is removed and its children take its place. A
                // group that includeNode accepts stays, with its children right after it. For [A,
                // G, B] with G accepted and G's children [x, y], the result is [A, G, x, y, B].
                if (!(includeNode.invoke(sorted[index]) as Boolean)) {
                    sorted.removeAt(index)
                } else {
                    index++
                }
                sorted.addAll(index, children)
                // Skipping past the inserted children stops them from being expanded a second time
                // here.
                index += children.size
                continue
            }
            index++
        }
        return sorted
    }
}
